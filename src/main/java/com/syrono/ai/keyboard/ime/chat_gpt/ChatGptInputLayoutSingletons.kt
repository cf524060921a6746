/*
 * Holds ready-made composable lambdas for a chat input layout: one fills a lazy list item with
 * empty space, and two fill a button's row slot with white content. The footer needs a
 * LazyItemScope receiver and the button contents need a RowScope receiver, so each can only be
 * passed where the matching scope is supplied.
 */
package com.syrono.ai.keyboard.ime.chat_gpt

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.apptheme.body2
import com.syrono.ai.keyboard.app.apptheme.body3
import com.syrono.ai.keyboard.app.apptheme.white

/**
 * Because the lambdas are properties of an object, every read returns the same instance, so
 * passing them as item or button content gives Compose an unchanged value on each recomposition.
 * The 4dp start padding on each label sets it apart from what comes before it in the row, which is
 * the 16dp icon in the back-to-keyboard case.
 */
internal object ChatGptInputLayoutSingletons {
    // Bottom spacer item of the list
    val listFooter: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(80.dp))
    }

    // Content of the "replace text" button
    val replaceTextButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.replace_text),
            modifier = Modifier.padding(start = 4.dp),
            color = white,
            style = body3
        )
    }

    // Content of the "back to keyboard" button
    val backToKeyboardButtonContent: @Composable RowScope.() -> Unit = {
        Icon(
            painterResource(R.drawable.ic_keyboard_rectangle),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = white
        )
        Text(
            stringResource(R.string.back_to_keyboard),
            modifier = Modifier.padding(start = 4.dp),
            color = white,
            style = body2
        )
    }
}
