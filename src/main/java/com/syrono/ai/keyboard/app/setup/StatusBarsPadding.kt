/*
 * Reads the status bar inset from LocalWindowInsets and turns it into padding on the top edge
 * only.
 */
package com.syrono.ai.keyboard.app.setup

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues

/**
 * A Modifier that adds padding to compensate for the status bar.
 */
object StatusBarsPadding : @Composable Modifier.() -> Modifier {
    /**
     * This reads a composition local and remembered values, so it can only be applied from inside
     * a composable.
     */
    @Composable
    override fun invoke(
        modifier: Modifier,
    ): Modifier = modifier.padding(
        rememberInsetsPaddingValues(
            LocalWindowInsets.current.statusBars,
            applyStart = false,
            applyTop = true,
            applyEnd = false,
            applyBottom = false
        )
    )
}
