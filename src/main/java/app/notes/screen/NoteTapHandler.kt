/*
 * Tap handler for one note, usable as a plain () -> Unit. In selection mode it toggles the note's
 * id in the shared set and ends selection mode when the set empties. Otherwise it navigates to the
 * note's view route and logs a click event, matching NoteItemContent's inline click logic.
 */
package app.notes.screen

import androidx.compose.runtime.MutableState
import app.analytics2.AnalyticsFacade
import androidx.navigation.NavHostController
import app.ui2.AppHelpers
import com.syrono.ai.keyboard.app.notes.database.Note

internal class NoteTapHandler(
    private val note: Note,
    private val navController: NavHostController,
    private val isSelectionMode: MutableState<Boolean>,
    private val selectedNoteIds: MutableState<Set<String>>
) : Function0<Unit> {
    override fun invoke() {
        if (isSelectionMode.value) {
            // Assigns a new set rather than changing the old one, so Compose sees a state write.
            selectedNoteIds.value = if (note.id in selectedNoteIds.value) {
                selectedNoteIds.value - note.id
            } else {
                selectedNoteIds.value + note.id
            }

            if (selectedNoteIds.value.isEmpty()) {
                isSelectionMode.value = false
            }
        } else {
            navController.navigate(
                AppHelpers.applyArgsVarargs("notes/view/{id}", "id" to note.id)
            )
            AnalyticsFacade.trackEvent("clicked_edit_note", mapOf("note_id" to note.id))
        }
    }
}
