package com.syrono.ai.keyboard.app.notes

import androidx.compose.runtime.State
import com.syrono.ai.keyboard.app.notes.database.Note
import com.syrono.ai.keyboard.usecases.NotesManager

/**
 * Does nothing when noteId is absent from allNotes or the note already has the requested pinned
 * state.
 */
internal suspend fun togglePinnedNote(
	allNotes: State<List<Note>>,
	noteId: String,
	shouldPin: Boolean,
	notesManager: Lazy<NotesManager>
) {
	val currentNote = allNotes.value.find { it.id == noteId }
	// Only toggle notes whose pinned state differs from the target state
	if (currentNote != null && currentNote.isPinned != shouldPin) {
		notesManager.value.toggleNotePinnedStatus(noteId)
	}
}
