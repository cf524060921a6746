/*
 * Defines the fixed visual pieces of the rewrite settings screen: a header with a title, a new tag
 * and a description, an add-button label, a close icon and an example hint. None takes parameters
 * or reads state, so each one draws the same content every time. The singleton lambdas wrap them
 * so they can be passed around as composable content.
 */
package com.syrono.ai.keyboard.app.home.ai_rewrite_settings

import com.syrono.ai.keyboard.app.home.NewIconTag
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.apptheme.PRIMARY_COLOR
import com.syrono.ai.keyboard.app.apptheme.body2
import com.syrono.ai.keyboard.app.apptheme.grey700
import com.syrono.ai.keyboard.app.apptheme.subtitle1

@Composable
fun AIRewriteSettingsLambda2Body() {
    // The 72dp start inset pushes the header in much further than the 16dp end inset.
    Column(
        modifier = Modifier.padding(start = 72.dp, top = 12.dp, end = 16.dp,
            bottom = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The new tag sits inline after the title and is centred vertically on it.
        Row(verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start) {
            Text(
                text = stringResource(R.string.rewriting_configuration),
                style = subtitle1
            )
            NewIconTag()
        }
        // Black at 0.5 alpha makes the description look secondary under the subtitle1 title.
        Text(
            text = stringResource(R.string.add_rewriting_configuration_desc),
            color = Color.Black.copy(alpha = 0.5f),
            style = body2
        )
    }
}

@Composable
fun AIRewriteSettingsLambda2AddButton() {
    // This is only a styled label, so any click handling comes from whatever wraps it.
    Text(
        text = stringResource(R.string.add_new),
        modifier = Modifier.padding(8.dp),
        color = PRIMARY_COLOR,
        style = MaterialTheme.typography.button
    )
}

@Composable
fun AIRewriteSettingsLambda2CloseIcon() {
    // "Close" is the content description that accessibility services read out.
    Icon(
        painterResource(R.drawable.ic_close), "Close",
        tint = grey700
    )
}

@Composable
fun AIRewriteSettingsLambda2Angry() {
    // With no style given, this Text uses the ambient text style of its host.
    Text(
        stringResource(R.string.eg_angry_sarcastic)
    )
}
