package com.syrono.ai.keyboard.app.notes

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.delay

/**
 * Calls updateUndoRedoStates directly and never suspends itself.
 */
internal suspend fun updateUndoRedoStatesEffect(
    undoRedoManager: UndoRedoManager,
    canUndo: MutableState<Boolean>,
    canRedo: MutableState<Boolean>,
): Unit = updateUndoRedoStates(undoRedoManager, canUndo, canRedo)

internal suspend fun focusContentWhenReady(
    contentFocusRequester: FocusRequester,
    isLoading: MutableState<Boolean>,
    showContent: MutableState<Boolean>,
    contentText: MutableState<TextFieldValue>,
): Unit {
    // Focuses only an empty, shown, loaded note. A note with text is never focused here.
    if (!isLoading.value && showContent.value && contentText.value.text.isEmpty()) {
        delay(200)
        try {
            contentFocusRequester.requestFocus()
        } catch (e: Exception) {
            // Focus request failures are ignored
        }
    }
}

internal suspend fun showContentAfterDelay(
    isLoading: MutableState<Boolean>,
    showContent: MutableState<Boolean>,
): Unit {
    if (!isLoading.value) {
        // While loading, showContent stays false.
        delay(300)
        showContent.value = true
    }
}
