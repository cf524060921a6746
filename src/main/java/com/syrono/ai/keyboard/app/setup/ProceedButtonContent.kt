/*
 * Renders the inner content of a proceed button. While a request is in progress it shows a white
 * 28 dp spinner; otherwise it shows the proceed label in button typography, recoloured white.
 */
package com.syrono.ai.keyboard.app.setup

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.apptheme.white

class ProceedButtonContent(
    private val isProgress: Boolean,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Each branch places exactly one child in the Row, which centres it vertically.
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The flag is captured at construction, so switching between spinner and label needs a
            // new instance built with the updated value.
            if (isProgress) {
                CircularProgressIndicator(
                    modifier = Modifier.size(28.dp),
                    color = white
                )
            } else {
                Text(
                    text = stringResource(R.string.proceed),
                    style = MaterialTheme.typography.button.copy(color = Color.White)
                )
            }
        }
    }
}
