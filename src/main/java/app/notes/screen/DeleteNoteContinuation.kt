package app.notes.screen

import app.analytics.Analytics
import app.analytics2.AnalyticsFacade
import app.nav.NavController2
import app.signin.NotesRepositoryHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Navigation and the event wait until the IO delete returns, then one screen is popped.
 */
internal suspend fun DeleteNoteContinuation(
    noteId: String,
    navController: NavController2,
    notesManager: Lazy<NotesRepositoryHolder>
) {
    // Delete the note on the IO dispatcher
    withContext(Dispatchers.IO) {
        notesManager.value.deleteNoteById(noteId)
    }
    
    // Track note deletion event
    Analytics.trackNoteEvent("note_id", noteId, AnalyticsFacade, "deleted_note")
    
    // Navigate back
    navController.popBackStack()
}
