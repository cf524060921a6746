package com.syrono.ai.keyboard.usecases

import app.notes.data.NoteDao
import com.syrono.ai.keyboard.app.notes.database.Note
import kotlinx.coroutines.flow.Flow
import java.util.UUID

/**
 * The notes table as NotesManager uses it: list, create, read, update, pin and delete notes.
 */
class NotesRepository(private val noteDao: NoteDao) {
    val allNotes: Flow<List<Note>> = noteDao.observeAllNotes()

    /** Flips the pin of the note; the result holds the new state, or the failure (e.g. no such note). */
    suspend fun toggleNotePinnedStatus(id: String): Result<Boolean> = runCatching {
        val note = noteDao.getNoteById(id) ?: throw NoSuchElementException("No note $id")
        val pinned = !note.isPinned
        noteDao.updatePinnedStatus(id, pinned)
        pinned
    }

    suspend fun createNote(title: String, content: String): Note? {
        val now = System.currentTimeMillis()
        val note = Note(id = UUID.randomUUID().toString(), title = title, content = content, createdAt = now, updatedAt = now)
        noteDao.insertNote(note)
        return note
    }

    suspend fun getNoteById(id: String): Note? = noteDao.getNoteById(id)

    suspend fun updateNoteContent(id: String, title: String, content: String) {
        val note = noteDao.getNoteById(id) ?: return
        noteDao.updateNote(note.copy(title = title, content = content, updatedAt = System.currentTimeMillis()))
    }

    suspend fun deleteNoteById(id: String) {
        noteDao.deleteNoteById(id)
    }
}
