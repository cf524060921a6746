/*
 * Deletes each selected note in turn, then clears the selection, exits selection mode and logs the
 * deleted count.
 */
package com.syrono.ai.keyboard.app.notes

import androidx.compose.runtime.MutableState
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.usecases.NotesManager

internal suspend fun bulkDeleteSelectedNotes(
	selectedNoteIds: MutableState<Set<String>>,
	notesManager: Lazy<NotesManager>,
	isSelectionMode: MutableState<Boolean>,
) {
	selectedNoteIds.value.forEach { noteId ->
		deleteNoteOnIo(noteId, notesManager)
	}
	// Taken before the reset below, which would otherwise make it zero.
	val deletedCount = selectedNoteIds.value.size
	selectedNoteIds.value = emptySet()
	isSelectionMode.value = false

	Analytics.track(
		"bulk_deleted_notes", mapOf(
			"count" to deletedCount
		)
	)
}
