/*
 * Fills a produceState holder with the keyboard for the given subtype, loading it on the IO
 * dispatcher so that layout work stays off the caller's thread.
 */
package app.currency2

import androidx.compose.runtime.ProduceStateScope
import app.currency.KeyInputController
import app.keyboard.textkey.KeyboardState
import app.subtype.Subtype
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ProduceStateScope<KeyboardState?>.produceKeyboardState(
    subtype: Subtype,
    keyboardManager: Lazy<KeyInputController>,
) {
    value = withContext(Dispatchers.IO) {
        loadKeyboardAction(subtype, keyboardManager)
    }
}
