/*
 * Deletes each selected note on the IO dispatcher, one note at a time. It then empties the
 * selection, leaves selection mode and logs a single bulk-delete analytics event.
 */
package app.notes.screen

import app.analytics2.AnalyticsFacade
import com.syrono.ai.keyboard.usecases.NotesManager
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun BulkDeleteContinuation(
    notesManager: Lazy<NotesManager>,
    selectedNoteIds: MutableState<Set<String>>,
    isSelectionMode: MutableState<Boolean>
) {
    // Read before the selection is cleared, so three selected ids report a count of 3, not 0.
    val count = selectedNoteIds.value.size
    // Delete all selected notes
    selectedNoteIds.value.forEach { noteId ->
        withContext(Dispatchers.IO) {
            notesManager.value.deleteNoteById(noteId)
        }
    }
    // Clear selection after bulk delete
    selectedNoteIds.value = emptySet()
    isSelectionMode.value = false
    
    // Track bulk delete event
    AnalyticsFacade.trackEvent("bulk_deleted_notes", mapOf(
        "count" to count
    ))
}
