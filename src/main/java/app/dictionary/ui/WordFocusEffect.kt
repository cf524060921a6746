/*
 * Requests focus for either the shortcut field or the word field, both logged under the same tag,
 * and then calls onWordFocused. Nothing happens when shouldFocusWord is false.
 */
package app.dictionary.ui

import androidx.compose.ui.focus.FocusRequester
import app.editor.compose.requestFocusSafely

class WordFocusEffect(
    private val shouldFocusWord: Boolean,
    private val focusShortcut: Boolean,
    private val shortcutFocusRequester: FocusRequester,
    private val focusRequester: FocusRequester,
    private val onWordFocused: () -> Unit
) {
    fun focus() {
        if (shouldFocusWord) {
            if (focusShortcut) {
                shortcutFocusRequester.requestFocusSafely("DictionaryBottomSheet.word")
            } else {
                focusRequester.requestFocusSafely("DictionaryBottomSheet.word")
            }
            // Reached only after a focus request.
            onWordFocused()
        }
    }
}
