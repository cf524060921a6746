/*
 * Renders a piece of clipboard text with a given style and modifier, using one of two composables
 * picked by a fixed index.
 */
package com.syrono.ai.keyboard.ime.clipboard

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrono.ai.keyboard.ime.smartbar.quickaction.Subheader
import com.syrono.ai.keyboard.lib.snygg.SnyggPropertySet

class ClipTextItemDescriptionLambda(
    private val text: String,
    private val style: SnyggPropertySet,
    private val modifier: Modifier,
    private val index: Int
) {
    @Composable
    operator fun invoke() {
        // Index 0 renders ClipTextItemDescription, and every other index renders Subheader with
        // the same three arguments.
        when (this.index) {
            0 -> ClipTextItemDescription(
                this.text,
                this.style,
                this.modifier
            )
            else -> Subheader(
                this.text,
                this.style,
                this.modifier
            )
        }
    }
}
