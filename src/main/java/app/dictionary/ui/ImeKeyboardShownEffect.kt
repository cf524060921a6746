/*
 * Marks the search keyboard as shown only while the search field has focus and the IME is visible.
 */
package app.dictionary.ui

import androidx.compose.runtime.MutableState

suspend fun ImeKeyboardShownEffect(
    imeVisible: Boolean,
    searchFieldFocused: MutableState<Boolean>,
    searchKeyboardShown: MutableState<Boolean>
) {
    searchKeyboardShown.value = searchFieldFocused.value && imeVisible
}
