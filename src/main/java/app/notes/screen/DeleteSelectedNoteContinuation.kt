package app.notes.screen

import app.signin.NotesRepositoryHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Deletes on IO with no analytics event and no navigation.
 */
internal suspend fun DeleteSelectedNoteContinuation(
    noteId: String,
    notesManager: Lazy<NotesRepositoryHolder>
) {
    withContext(Dispatchers.IO) {
        notesManager.value.deleteNoteById(noteId)
    }
}
