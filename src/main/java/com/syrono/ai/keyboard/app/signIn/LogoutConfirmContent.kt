/*
 * Holds two callbacks and, when invoked inside a composition, renders the logout confirmation
 * component with them.
 */
package com.syrono.ai.keyboard.app.signIn

import androidx.compose.runtime.Composable
import coil.util.DrawableUtils

class LogoutConfirmContent(
    private val firstAction: () -> Unit,
    private val secondAction: () -> Unit
) {
    @Composable
    operator fun invoke() {
        DrawableUtils.LogoutConfirmComponent(
            firstAction,
            secondAction
        )
    }
}
