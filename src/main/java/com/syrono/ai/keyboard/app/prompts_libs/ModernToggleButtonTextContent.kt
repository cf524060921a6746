/*
 * Draws the toggle button's label text in the given button color, using the current MaterialTheme
 * labelMedium style, once for each animated text state.
 */
package com.syrono.ai.keyboard.app.prompts_libs

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

class ModernToggleButtonTextContent(
    private val buttonColor: Color
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        text: String
    ) {
        Text(
            text = text,
            color = buttonColor,
            style = MaterialTheme.typography.labelMedium
        )
    }
}
