/*
 * Holds the inputs for the translation result panel and, when invoked as a composable, passes them
 * to RenderTrasnslateContainer. translatedText is passed as the MutableState itself, not its
 * current value, so reads through it see later updates.
 */
package com.syrono.ai.keyboard.ime.translate

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.syrono.ai.keyboard.lib.snygg.SnyggPropertySet

class RenderTrasnslateContainerContent(
    private val propertySet: SnyggPropertySet,
    private val text: String,
    private val isLoading: Boolean,
    private val textSize: Float,
    private val translatedText: MutableState<String>,
    private val onReplace: () -> Unit,
    private val backgroundColor: Long,
    private val contentColor: Long,
    private val accentColor: Long,
) {
    @Composable
    operator fun invoke() {
        // Arguments are positional, so any change to the order of the constructor parameters or
        // the callee's parameters must be made in both places.
        RenderTrasnslateContainer(
            propertySet,
            text,
            isLoading,
            textSize,
            translatedText,
            onReplace,
            backgroundColor,
            contentColor,
            accentColor,
        )
    }
}
