/*
 * Gives callers a notes API backed by the note DAO of NotesDatabase, through a NotesRepository
 * built once at construction. Each suspend call moves its repository work onto Dispatchers.IO, so
 * callers may invoke it from the main thread.
 */
package com.syrono.ai.keyboard.usecases

import android.content.Context
import com.syrono.ai.keyboard.app.notes.database.Note
import com.syrono.ai.keyboard.app.notes.database.NotesDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

class NotesManager(context: Context) {
    val notesRepository: NotesRepository

    init {
        val db = NotesDatabase.Companion.getDatabase(context)
        val noteDao = db.getNoteDao()
        notesRepository = NotesRepository(noteDao)
    }

    /**
     * Reads the repository's flow on each access rather than caching it in this class.
     */
    val allNotes: Flow<List<Note>>
        get() = notesRepository.allNotes

    suspend fun toggleNotePinnedStatus(id: String): Result<Boolean> {
        return withContext(Dispatchers.IO) {
            notesRepository.toggleNotePinnedStatus(id)
        }
    }

    suspend fun createNote(content: String): Note? {
        return withContext(Dispatchers.IO) {
            // Notes get the fixed title "Note"; only the content comes from the caller, both here
            // and in updateNoteContent.
            val title = "Note"
            notesRepository.createNote(title, content)
        }
    }

    suspend fun getNoteById(id: String): Note? {
        return withContext(Dispatchers.IO) {
            notesRepository.getNoteById(id)
        }
    }

    suspend fun updateNoteContent(id: String, content: String) {
        withContext(Dispatchers.IO) {
            val title = "Note"
            notesRepository.updateNoteContent(id, title, content)
        }
    }

    suspend fun deleteNoteById(id: String) {
        withContext(Dispatchers.IO) {
            notesRepository.deleteNoteById(id)
        }
    }
}
