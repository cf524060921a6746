package app.notes.screen

import app.analytics2.AnalyticsFacade
import androidx.navigation.NavHostController
import com.syrono.ai.keyboard.usecases.NotesManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Navigation and the event wait until the IO delete returns, then one screen is popped.
 */
internal suspend fun DeleteNoteContinuation(
    noteId: String,
    navController: NavHostController,
    notesManager: Lazy<NotesManager>
) {
    // Delete the note on the IO dispatcher
    withContext(Dispatchers.IO) {
        notesManager.value.deleteNoteById(noteId)
    }
    
    // Track note deletion event
    AnalyticsFacade.trackEvent("deleted_note", mapOf("note_id" to noteId))
    
    // Navigate back
    navController.popBackStack()
}
