/*
 * Starts selection mode on a long press with only the pressed note selected; both classId branches
 * behave alike.
 */
package com.syrono.ai.keyboard.app.notes

import androidx.compose.runtime.MutableState
import com.syrono.ai.keyboard.app.notes.database.Note

class NoteLongClickAction(
    private val note: Note,
    private val isSelectionMode: MutableState<Boolean>,
    private val selectedNoteIds: MutableState<Set<String>>,
    private val classId: Int,
) : () -> Unit {
    override fun invoke(): Unit {
        when (classId) {
            0 -> {
                // A long press while already selecting does nothing, so it neither toggles this
                // note nor clears the existing selection.
                if (!isSelectionMode.value) {
                    isSelectionMode.value = true
                    selectedNoteIds.value = setOf(note.id)
                }
            }
            else -> {
                if (!isSelectionMode.value) {
                    isSelectionMode.value = true
                    selectedNoteIds.value = setOf(note.id)
                }
            }
        }
    }
}
