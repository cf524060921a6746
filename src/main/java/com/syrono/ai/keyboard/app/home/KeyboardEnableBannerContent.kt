/*
 * Renders one warning row, a small white icon followed by a caption. The message depends only on
 * the isKeyboardEnabled flag captured at construction. Nothing here reads system state, so the
 * caller must build a new instance for the text to change when the flag changes.
 */
package com.syrono.ai.keyboard.app.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.apptheme.caption3
import com.syrono.ai.keyboard.app.apptheme.white

class KeyboardEnableBannerContent(
    private val isKeyboardEnabled: Boolean
) {

    @Composable
    operator fun invoke() {
        // The row fills the parent's width and centers its children horizontally, so the icon and
        // the caption sit together in the middle whatever width is given.
        Row(
            modifier = Modifier
                .padding(horizontal = 8.dp, vertical = 12.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon is fixed at 12.dp and tinted white to match the caption colour below it.
            Icon(
                painter = painterResource(id = R.drawable.ic_warning),
                contentDescription = "Warning",
                modifier = Modifier.size(12.dp),
                tint = white
            )
            // When the flag is true, the remaining problem shown is that the keyboard is not
            // selected. When it is false, the not-enabled text is shown instead. The 4.dp start
            // padding separates the text from the icon.
            Text(
                text = if(isKeyboardEnabled) stringResource(R.string.keyboard_not_selected)
                        else stringResource(R.string.keyboard_not_enabled),
                modifier = Modifier.padding(start = 4.dp),
                color = white,
                style = caption3
            )
        }
    }
}
