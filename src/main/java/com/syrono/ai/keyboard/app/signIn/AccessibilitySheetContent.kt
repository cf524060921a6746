/*
 * Holds two callbacks and, when invoked inside a composition, renders the accessibility bottom
 * sheet with them in order.
 */
package com.syrono.ai.keyboard.app.signIn

import androidx.compose.runtime.Composable
import coil.ImageLoaders

class AccessibilitySheetContent(
    private val firstAction: () -> Unit,
    private val secondAction: () -> Unit
) {
    @Composable
    operator fun invoke() {
        ImageLoaders.AccessibilityBottomSheet(
            firstAction,
            secondAction
        )
    }
}
