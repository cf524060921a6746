package app.tryout

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.editor.compose.requestFocusSafely
import kotlinx.coroutines.CoroutineScope

/**
 * Requests focus for the try-out field and, when that succeeds,
 * hides the software keyboard.
 */
class HideKeyboardJob(
    private val focusRequester: FocusRequester,
    private val keyboardController: SoftwareKeyboardController?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // When focus cannot be requested, the keyboard is left as it is.
        if (focusRequester.requestFocusSafely("TryOutScreen.field")) {
            // A null controller means nothing is hidden.
            keyboardController?.hide()
        }
    }
}
