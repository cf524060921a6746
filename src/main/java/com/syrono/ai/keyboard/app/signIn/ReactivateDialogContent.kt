/*
 * Holds two callbacks and renders ReactivateDialog with them when invoked in a composition.
 */
package com.syrono.ai.keyboard.app.signIn

import androidx.compose.runtime.Composable

class ReactivateDialogContent(
    private val firstAction: () -> Unit,
    private val secondAction: () -> Unit
) {
    @Composable
    operator fun invoke() {
        ReactivateDialog(
            firstAction,
            secondAction
        )
    }
}
