/*
 * Keyboard action callback that calls hide on onDone after casting it to KeyboardControllerImpl; a
 * null controller makes it a no-op.
 */
package app.signin2

import androidx.compose.foundation.text.KeyboardActionScope
import app.flow.KeyboardController
import app.flow.KeyboardControllerImpl

class KeyboardActionHandler(
    private val onDone: KeyboardController?,
    private val actionType: Int,
) : Function1<KeyboardActionScope, Unit> {
    override fun invoke(scope: KeyboardActionScope) {
        (onDone as KeyboardControllerImpl?)?.hide()
    }
}
