/*
 * Handles a one-shot focus request. When the flag is set, it tries to focus the search field and
 * opens the keyboard only if focus succeeded. The flag is cleared either way, so it is not
 * retried.
 */
package app.dictionary.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.editor.compose.requestFocusSafely

suspend fun SearchFocusEffect(
    searchFocusRequester: FocusRequester,
    keyboardController: SoftwareKeyboardController?,
    shouldFocusSearchField: MutableState<Boolean>
) {
    if (shouldFocusSearchField.value) {
        val focused = searchFocusRequester.requestFocusSafely(
            tag = "SyroNoDictionaryScreen.search"
        )
        if (focused) keyboardController?.show()
        shouldFocusSearchField.value = false
    }
}
