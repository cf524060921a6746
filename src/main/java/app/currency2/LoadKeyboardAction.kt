/*
 * Lays out the subtype's character-mode keyboard, and returns null if the controller throws or the
 * result has no rows.
 */
package app.currency2

import app.currency.KeyInputController
import app.currency.KeyboardMode
import app.keyboard.textkey.KeyboardState
import app.subtype.Subtype

suspend fun loadKeyboardAction(subtype: Subtype, keyboardManager: Lazy<KeyInputController>): KeyboardState? {
    val state = runCatching {
        keyboardManager.value.layoutKeyboard(subtype, KeyboardMode.CHARACTERS)
    }.getOrNull()
    return state?.takeIf { it.rowCount > 0 }
}
