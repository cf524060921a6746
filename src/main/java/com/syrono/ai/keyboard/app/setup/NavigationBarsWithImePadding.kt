/*
 * Provides a composable modifier extension that pads content on the start, end and bottom sides by
 * the combined keyboard and navigation bar insets. The top edge is left unpadded.
 */
package com.syrono.ai.keyboard.app.setup

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.derivedWindowInsetsTypeOf
import com.google.accompanist.insets.rememberInsetsPaddingValues

object NavigationBarsWithImePadding : @Composable Modifier.() -> Modifier {

    @Composable
    override fun invoke(
        modifier: Modifier,
    ): Modifier {
        val ime = LocalWindowInsets.current.ime
        val navigationBars = LocalWindowInsets.current.navigationBars
        // Combined insets of the IME and the navigation bars
        val insets = remember(ime, navigationBars) {
            derivedWindowInsetsTypeOf(ime, navigationBars)
        }
        // The library turns the insets into padding values for the sides flagged true here, so the
        // top is skipped.
        return modifier.padding(
            rememberInsetsPaddingValues(
                insets,
                applyStart = true,
                applyTop = false,
                applyEnd = true,
                applyBottom = true
            )
        )
    }
}
