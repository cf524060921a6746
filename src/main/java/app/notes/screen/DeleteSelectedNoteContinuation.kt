/*
 * Deletes one note by id on the IO dispatcher, with no analytics, navigation or selection change.
 */
package app.notes.screen

import com.syrono.ai.keyboard.usecases.NotesManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun DeleteSelectedNoteContinuation(
    noteId: String,
    notesManager: Lazy<NotesManager>
) {
    withContext(Dispatchers.IO) {
        notesManager.value.deleteNoteById(noteId)
    }
}
