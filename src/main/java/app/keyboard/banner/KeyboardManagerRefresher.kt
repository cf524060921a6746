/*
 * Dispatches an InputAction, built from the lazily resolved controller and 0, to that same
 * controller with argument 3.
 */
package app.keyboard.banner

import app.currency.InputAction
import app.currency.KeyInputController

internal class KeyboardManagerRefresher(
    private val keyboardManager: Lazy<KeyInputController>,
) {
    suspend fun run() {
        val controller = keyboardManager.value
        KeyInputController.dispatchAction(controller, InputAction(controller, 0), 3)
    }
}
