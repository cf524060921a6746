package app.notes.screen

import app.analytics2.AnalyticsFacade
import app.editor.compose.FocusState
import androidx.navigation.NavHostController
import com.syrono.ai.keyboard.usecases.NotesManager
import com.syrono.ai.keyboard.app.notes.database.Note
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.compose.runtime.MutableState

internal suspend fun LoadNoteContinuation(
    previewFieldController: FocusState?,
    noteId: String,
    navController: NavHostController,
    notesManager: Lazy<NotesManager>,
    note: MutableState<Note?>
) {
    // Hide the preview field
    previewFieldController?.setVisible(false)

    // The lookup runs on the IO dispatcher. A null result means no note has this id.
    val loadedNote = withContext(Dispatchers.IO) {
        notesManager.value.getNoteById(noteId)
    }

    // Unknown note: go back to the notes list
    if (loadedNote == null) {
        // Pops up to the start destination and opens the notes list. No view event is tracked.
        navController.navigate("notes") {
            popUpTo(navController.graph.startDestinationId)
        }
        return
    }

    // Only a found note reaches the state and the view event.
    note.value = loadedNote
    
    // Track note view event
    AnalyticsFacade.trackEvent("viewed_note", mapOf("note_id" to noteId))
}
