package app.notes.data

import android.content.Context
import androidx.room.Room
import com.syrono.ai.keyboard.app.notes.database.NotesDatabase

/**
 * Opens the notes database once and keeps it in NotesDatabase's shared instance.
 */
class NotesDatabaseCompanion {
    fun getDatabase(context: Context): NotesDatabase {
        NotesDatabase.getInstance()?.let { return it }
        return synchronized(this) {
            NotesDatabase.getInstance() ?: Room.databaseBuilder(
                context.applicationContext,
                NotesDatabase::class.java,
                "notes_database",
            ).build().also { NotesDatabase.setInstance(it) }
        }
    }
}
