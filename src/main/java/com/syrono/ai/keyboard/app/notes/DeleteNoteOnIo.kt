/*
 * Deletes one note by id on the IO dispatcher, suspending the caller until the deletion returns.
 */
package com.syrono.ai.keyboard.app.notes

import com.syrono.ai.keyboard.usecases.NotesManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun deleteNoteOnIo(noteId: String, notesManager: Lazy<NotesManager>) {
	withContext(Dispatchers.IO) { notesManager.value.deleteNoteById(noteId) }
}
