/*
 * Draws one note card and wires its tap to NoteClickAction and its long press to
 * NoteLongClickAction. All three share the caller's selectedNoteIds and isSelectionMode states, so
 * a selection change shows up as the card's highlight on recomposition.
 */
package com.syrono.ai.keyboard.app.notes

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import com.syrono.ai.keyboard.app.notes.database.Note

fun NoteCardContent(
    note: Note,
    navController: NavHostController,
    selectedNoteIds: MutableState<Set<String>>,
    isSelectionMode: MutableState<Boolean>,
    classId: Int,
): @Composable AnimatedVisibilityScope.() -> Unit = {
    when (classId) {
        0 -> {
            // Reading the set during composition makes this card recompose when the selection
            // changes.
            val isSelected = selectedNoteIds.value.contains(note.id)
            NoteCard(
                note = note,
                isSelected = isSelected,
                onClick =
                    remember(
                        note,
                        navController,
                    ) {
                        // Remembered per note and navController; the action reads the selection
                        // states only when tapped, so it stays current without them as keys.
                        NoteClickAction(note, navController, isSelectionMode, selectedNoteIds, 0)
                    },
                onLongClick =
                    remember(note) {
                        NoteLongClickAction(note, isSelectionMode, selectedNoteIds, 0)
                    },
            )
        }
        else -> {
            // Same as the branch above except that the actions get classId 1, which they handle
            // identically.
            val isSelected = selectedNoteIds.value.contains(note.id)
            NoteCard(
                note = note,
                isSelected = isSelected,
                onClick =
                    remember(
                        note,
                        navController,
                    ) {
                        NoteClickAction(note, navController, isSelectionMode, selectedNoteIds, 1)
                    },
                onLongClick =
                    remember(note) {
                        NoteLongClickAction(note, isSelectionMode, selectedNoteIds, 1)
                    },
            )
        }
    }
}
