package app.notes.data

import com.syrono.ai.keyboard.app.notes.database.Note
import kotlinx.coroutines.flow.Flow

/**
 * Room DAO of the notes table; NoteDaoImpl is its implementation.
 */
interface NoteDao {
    suspend fun insertNote(note: Note)

    suspend fun updateNote(note: Note)

    suspend fun updatePinnedStatus(id: String, isPinned: Boolean)

    suspend fun deleteNoteById(id: String)

    /** Pinned notes first, then the newest created. */
    fun observeAllNotes(): Flow<List<Note>>

    suspend fun getNoteById(id: String): Note?

    /** Notes whose title or content contains the query, in the same order as observeAllNotes. */
    fun searchNotes(query: String): Flow<List<Note>>
}
