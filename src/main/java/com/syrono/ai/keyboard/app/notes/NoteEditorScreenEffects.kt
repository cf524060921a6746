/*
 * Helpers for the note editor's timed effects and autosave. showContentAfterDelay sets showContent
 * 300 ms after loading ends. focusContentWhenReady then focuses an empty note's field after a
 * further 200 ms; it acts only once showContent is true, so it must run after showContent has been
 * set. scheduleAutoSave keeps at most one tracked save job in saveJob: it cancels the stored job,
 * then stores the newly launched one.
 */
package com.syrono.ai.keyboard.app.notes

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.TextFieldValue
import com.syrono.ai.keyboard.app.notes.database.Note
import com.syrono.ai.keyboard.lib.util.TextHistoryManager
import com.syrono.ai.keyboard.usecases.NotesManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * This wrapper has no suspension point of its own and simply forwards to updateUndoRedoStates.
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
    // All three conditions are read once, before the wait, so a note that already has text is
    // never auto-focused.
    if (!isLoading.value && showContent.value && contentText.value.text.isEmpty()) {
        // Nothing is rechecked after this delay, so focus is requested even if the state changed
        // during the wait.
        delay(200)
        // Any exception from requestFocus is swallowed, so this effect never fails its calling
        // coroutine.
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
    // While loading is still true, this does nothing and showContent stays false until the
    // function is called again.
    if (!isLoading.value) {
        delay(300)
        showContent.value = true
    }
}

/**
 * Undo is possible past the first history entry, redo before the last one.
 */
@Suppress("UNCHECKED_CAST")
internal fun updateUndoRedoStates(undoRedoManager: UndoRedoManager, canUndo: MutableState<*>, canRedo: MutableState<*>) {
    (canUndo as MutableState<Boolean>).value = undoRedoManager.currentIndex > 0
    (canRedo as MutableState<Boolean>).value = undoRedoManager.currentIndex < undoRedoManager.states.size - 1
}

/**
 * Restarts the pending autosave: a newer edit cancels the waiting one (see autoSaveNote).
 */
@Suppress("UNCHECKED_CAST")
internal fun scheduleAutoSave(
    coroutineScope: CoroutineScope,
    saveJob: MutableState<*>,
    textHistoryManager: TextHistoryManager,
    isSaving: MutableState<*>,
    note: MutableState<*>,
    notesManager: Lazy<*>,
    contentText: MutableState<TextFieldValue>,
) {
    // The casts are unchecked, so a caller passing a state of another type fails only later, when
    // a value is read.
    val job = saveJob as MutableState<Job?>
    job.value?.cancel()
    job.value = coroutineScope.launch {
        autoSaveNote(
            textHistoryManager,
            isSaving as MutableState<Boolean>,
            note as MutableState<Note?>,
            notesManager as Lazy<NotesManager>,
            contentText,
        )
    }
}
