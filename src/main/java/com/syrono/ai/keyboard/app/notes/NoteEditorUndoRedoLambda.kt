/*
 * Moves a note's text one entry back (classId 0) or forward (any other classId) through
 * undoRedoManager's stored states. When a step is possible, it moves currentIndex, records the
 * reached state as lastSavedState and replaces contentText with that state's content. It then
 * refreshes canUndo and canRedo, schedules an auto-save and logs an analytics event. At either end
 * of the history nothing changes.
 */
package com.syrono.ai.keyboard.app.notes

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.lib.util.TextHistoryManager
import kotlinx.coroutines.CoroutineScope

class NoteEditorUndoRedoLambda(
    private val undoRedoManager: UndoRedoManager,
    private val contentText: MutableState<TextFieldValue>,
    private val canUndo: MutableState<*>,
    private val canRedo: MutableState<*>,
    private val coroutineScope: CoroutineScope,
    private val saveJob: MutableState<*>,
    private val textHistoryManager: TextHistoryManager,
    private val status: MutableState<*>,
    private val note: MutableState<*>,
    private val notesManager: Lazy<*>,
    private val classId: Int,
) : Function0<Unit> {

    override fun invoke() {
        when (classId) {
            0 -> {
                // Step back one entry in the history, if there is one
                val currentIndex = undoRedoManager.currentIndex
                // Index 0 is the first state, so undo stops there; from index 2 it lowers the
                // index to 1 and loads states[1]. The index is lowered before the lookup.
                val previous = if (currentIndex > 0) {
                    undoRedoManager.currentIndex = currentIndex - 1
                    undoRedoManager.states.elementAtOrNull(currentIndex - 1)
                } else {
                    null
                }
                previous?.let { state ->
                    undoRedoManager.lastSavedState = state
                    // The text is rebuilt with a collapsed cursor after the last character; for
                    // content "abc" the cursor lands at 3.
                    contentText.value = TextFieldValue(
                        text = state.content, selection = TextRange(state.content.length)
                    )
                    // Runs after currentIndex has moved, so canUndo and canRedo are computed from
                    // the new position.
                    updateUndoRedoStates(undoRedoManager, canUndo, canRedo)
                    // The restored text is queued for saving through the shared saveJob, status,
                    // note and notesManager state.
                    scheduleAutoSave(
                        coroutineScope,
                        saveJob,
                        textHistoryManager,
                        status,
                        note,
                        notesManager,
                        contentText
                    )
                    Analytics.track("used_undo_in_note_editor", null)
                }
            }

            else -> {
                // Step forward one entry in the history, if there is one
                val states = undoRedoManager.states
                // Redo is allowed only below the last index. With three states at index 2 nothing
                // happens; at index 1 the pre-increment moves currentIndex to 2 and loads
                // states[2].
                val next = if (undoRedoManager.currentIndex < states.size - 1) {
                    states.elementAtOrNull(++undoRedoManager.currentIndex)
                } else {
                    null
                }
                next?.let { state ->
                    undoRedoManager.lastSavedState = state
                    contentText.value = TextFieldValue(
                        text = state.content, selection = TextRange(state.content.length)
                    )
                    updateUndoRedoStates(undoRedoManager, canUndo, canRedo)
                    scheduleAutoSave(
                        coroutineScope,
                        saveJob,
                        textHistoryManager,
                        status,
                        note,
                        notesManager,
                        contentText
                    )
                    Analytics.track("used_redo_in_note_editor", null)
                }
            }
        }
    }
}
