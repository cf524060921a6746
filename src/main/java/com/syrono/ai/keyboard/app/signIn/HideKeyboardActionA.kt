/*
 * Hides the software keyboard when the text field's IME action fires; a null controller does
 * nothing.
 */
package com.syrono.ai.keyboard.app.signIn

import androidx.compose.foundation.text.KeyboardActionRunner
import androidx.compose.ui.platform.SoftwareKeyboardController

class HideKeyboardActionA(
    private val controller: SoftwareKeyboardController?
) : (KeyboardActionRunner) -> Unit {
    override fun invoke(p1: KeyboardActionRunner) {
        controller?.hide()
    }
}
