/*
 * Renders one note as a NoteCard, marked selected when its id is in the shared selection set. In
 * selection mode, a tap toggles the note in that set and ends selection mode once the set is
 * empty. Outside selection mode, a tap opens the note's view route and logs a click event. Long
 * presses go to EnterSelectionOnLongPress.
 */
package app.notes.screen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.analytics2.AnalyticsFacade
import androidx.navigation.NavHostController
import app.ui2.AppHelpers
import com.syrono.ai.keyboard.app.notes.NoteCard
import com.syrono.ai.keyboard.app.notes.database.Note

/**
 * NoteItemContent
 *
 * Animated content of a note item: shows a [NoteCard] with its tap and long-press handlers.
 */
@Composable
fun AnimatedVisibilityScope.NoteItemContent(
    note: Note,
    navController: NavHostController,
    selectedNoteIds: MutableState<Set<String>>,
    isSelectionMode: MutableState<Boolean>,
) {
    val isSelected = note.id in selectedNoteIds.value

    // Remembered per note and controller. The lambda reads the states' values only when tapped, so
    // it always sees the current selection without being rebuilt.
    val handleClick: () -> Unit = remember(note, navController) {
        {
            if (isSelectionMode.value) {
                selectedNoteIds.value = if (note.id in selectedNoteIds.value) {
                    selectedNoteIds.value - note.id
                } else {
                    selectedNoteIds.value + note.id
                }

                // Deselecting the last note, for example going from {a} to {}, turns selection
                // mode off.
                if (selectedNoteIds.value.isEmpty()) {
                    isSelectionMode.value = false
                }
            } else {
                navController.navigate(
                    AppHelpers.applyArgsVarargs(
                        "notes/view/{id}",
                        "id" to note.id,
                    )
                )
                // Track clicked edit note event
                AnalyticsFacade.trackEvent("clicked_edit_note", mapOf("note_id" to note.id))
            }
        }
    }

    val handleLongClick = remember(note) {
        EnterSelectionOnLongPress(note, isSelectionMode, selectedNoteIds)
    }

    NoteCard(
        note = note,
        isSelected = isSelected,
        onClick = handleClick,
        onLongClick = handleLongClick,
    )
}
