/*
 * Renders ForgotPasswordEmailTextContainer inside a composition, passing the modifier first, then
 * the text and change callback.
 */
package com.syrono.ai.keyboard.app.signIn

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ForgotPasswordEmailFieldContainer(
    private val modifier: Modifier,
    private val text: String,
    private val onValueChange: (String) -> Unit
) {
    @Composable
    operator fun invoke() {
        ForgotPasswordEmailTextContainer(
            modifier,
            text,
            onValueChange
        )
    }
}
