/*
 * Prepares the note editor's states. For an existing id it loads the note off the main thread and
 * fills the note and text states; otherwise it starts an empty draft. In both cases the undo
 * history is reset to a single "initial" state, loading is then marked done, and the screen view
 * is logged.
 */
package com.syrono.ai.keyboard.app.notes

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.notes.database.Note
import com.syrono.ai.keyboard.lib.util.TextHistoryManager
import com.syrono.ai.keyboard.usecases.NotesManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun initNoteEditor(
    noteId: String?,
    scope: CoroutineScope,
    undoRedoManager: UndoRedoManager,
    textHistoryManager: TextHistoryManager,
    notesManager: Lazy<NotesManager>,
    note: MutableState<Note?>,
    contentText: MutableState<TextFieldValue>,
    isLoading: MutableState<Boolean>,
) {
    if (noteId != null) {
        // Loading runs on Dispatchers.IO, so the analytics calls below can run before the note
        // arrives.
        scope.launch(Dispatchers.IO) {
            val loadedNote = notesManager.value.getNoteById(noteId)
            // If no note matches the id, note and text keep their current values and the undo
            // history is left untouched; only the loading flag is cleared.
            if (loadedNote != null) {
                note.value = loadedNote
                contentText.value = TextFieldValue(loadedNote.content)
                textHistoryManager.addSnapshot(loadedNote.content)
                val initial = TextFieldValue(loadedNote.content)
                undoRedoManager.states.clear()
                undoRedoManager.currentIndex = -1
                undoRedoManager.lastSavedState = null
                undoRedoManager.saveState(initial, "initial")
            }
            isLoading.value = false
        }
    } else {
        val initial = TextFieldValue("")
        undoRedoManager.states.clear()
        undoRedoManager.currentIndex = -1
        undoRedoManager.lastSavedState = null
        undoRedoManager.saveState(initial, "initial")
        isLoading.value = false
    }

    Analytics.trackScreen("note_editor")
    Analytics.track(
        "viewed_note_editor",
        mapOf("note_id" to (noteId ?: "new"))
    )
}
