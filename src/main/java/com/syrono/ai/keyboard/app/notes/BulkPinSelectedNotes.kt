/*
 * Brings all selected notes to one pinned state chosen from their current states, applying each
 * change on the IO dispatcher, then clears the selection and logs the action.
 */
package com.syrono.ai.keyboard.app.notes

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.notes.database.Note
import com.syrono.ai.keyboard.usecases.NotesManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun bulkPinSelectedNotes(
	allNotes: State<List<Note>>,
	selectedNoteIds: MutableState<Set<String>>,
	notesManager: Lazy<NotesManager>,
	isSelectionMode: MutableState<Boolean>
) {
	val selectedNotes = allNotes.value.filter { it.id in selectedNoteIds.value }
	// Pin all selected notes if any of them is unpinned, otherwise unpin them
	val shouldPin = selectedNotes.any { !it.isPinned }

	// Notes already in the target state, or missing from allNotes, are skipped inside
	// togglePinnedNote.
	selectedNoteIds.value.forEach { noteId ->
		withContext(Dispatchers.IO) { togglePinnedNote(allNotes, noteId, shouldPin, notesManager) }
	}
	selectedNoteIds.value = emptySet()
	isSelectionMode.value = false

	Analytics.track(
		name = if (shouldPin) "bulk_pinned_notes" else "bulk_unpinned_notes",
		data = mapOf("count" to selectedNotes.size)
	)
}
