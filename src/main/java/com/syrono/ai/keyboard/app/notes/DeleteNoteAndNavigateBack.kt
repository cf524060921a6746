/*
 * Deletes the current note on the IO dispatcher, pops the back stack, then logs a deleted_note
 * event with that note's id.
 */
package com.syrono.ai.keyboard.app.notes

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.notes.database.Note
import com.syrono.ai.keyboard.usecases.NotesManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun deleteNoteAndNavigateBack(
    navController: NavHostController,
    notesManager: Lazy<NotesManager>,
    note: MutableState<Note?>
) {
    withContext(Dispatchers.IO) {
        // note.value must be non-null here and again at the analytics call, because both places
        // use !!.
        notesManager.value.deleteNoteById(note.value!!.id)
    }
    navController.popBackStack()
    Analytics.analyticsProvider.postEvent(
        "deleted_note", mapOf(
            "note_id" to note.value!!.id
        )
    )
}
