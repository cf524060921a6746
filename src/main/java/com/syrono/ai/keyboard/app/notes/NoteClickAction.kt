/*
 * Handles a tap on a note card. In selection mode it toggles the note's id in the shared set and
 * leaves selection mode once the set is empty; otherwise it opens the note's edit route and logs
 * an analytics event. Both classId branches run the same steps.
 */
package com.syrono.ai.keyboard.app.notes

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import app.analytics2.AnalyticsFacade
import com.syrono.ai.keyboard.app.notes.database.Note
import com.syrono.ai.keyboard.lib.kotlin.curlyFormat

class NoteClickAction(
    private val note: Note,
    private val navController: NavHostController,
    private val isSelectionMode: MutableState<Boolean>,
    private val selectedNoteIds: MutableState<Set<String>>,
    private val classId: Int,
) : () -> Unit {
    override fun invoke(): Unit {
        when (classId) {
            0 -> {
                if (isSelectionMode.value) {
                    // Toggle selection
                    selectedNoteIds.value =
                        if (selectedNoteIds.value.contains(note.id)) {
                            // Sets are replaced, not mutated, so assigning a new set is what
                            // notifies Compose readers of selectedNoteIds.
                            selectedNoteIds.value - note.id
                        } else {
                            selectedNoteIds.value + note.id
                        }

                    // Exit selection mode if no notes are selected
                    if (selectedNoteIds.value.isEmpty()) {
                        isSelectionMode.value = false
                    }
                } else {
                    // The route template gets the note id through curlyFormat, and the event is
                    // tracked only after navigation is requested.
                    navController.navigate("notes/edit/{id}".curlyFormat("id" to note.id))
                    AnalyticsFacade.trackEvent("clicked_edit_note", mapOf("note_id" to note.id))
                }
            }
            else -> {
                if (isSelectionMode.value) {
                    // Toggle selection
                    selectedNoteIds.value =
                        if (selectedNoteIds.value.contains(note.id)) {
                            selectedNoteIds.value - note.id
                        } else {
                            selectedNoteIds.value + note.id
                        }

                    // Exit selection mode if no notes are selected
                    if (selectedNoteIds.value.isEmpty()) {
                        isSelectionMode.value = false
                    }
                } else {
                    navController.navigate("notes/edit/{id}".curlyFormat("id" to note.id))
                    AnalyticsFacade.trackEvent("clicked_edit_note", mapOf("note_id" to note.id))
                }
            }
        }
    }
}
