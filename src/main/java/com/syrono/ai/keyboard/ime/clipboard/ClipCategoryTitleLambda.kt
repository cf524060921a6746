/*
 * Captures a title, a style, a modifier, two flags and a click callback, so that a composable can
 * later render ClipCategoryTitle with exactly those values.
 */
package com.syrono.ai.keyboard.ime.clipboard

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrono.ai.keyboard.lib.snygg.SnyggPropertySet

class ClipCategoryTitleLambda(
    private val title: String,
    private val style: SnyggPropertySet,
    private val modifier: Modifier,
    private val onEditButtonClick: Boolean,
    private val onClearButtonClick: Boolean,
    private val onAddButtonClick: () -> Unit
) {
    @Composable
    operator fun invoke() {
        // The stored values are forwarded in constructor order, so ClipCategoryTitle's parameters
        // must line up with that order.
        ClipCategoryTitle(
            this.title,
            this.style,
            this.modifier,
            this.onEditButtonClick,
            this.onClearButtonClick,
            this.onAddButtonClick
        )
    }
}
