package app.notes.screen

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.syrono.ai.keyboard.App
import com.syrono.ai.keyboard.app.notes.database.NotesDatabase
import com.syrono.ai.keyboard.notesManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Export of the stored notes as plain text. */
@RunWith(RobolectricTestRunner::class)
class NoteExporterTest {
    private val app: App get() = ApplicationProvider.getApplicationContext()
    private lateinit var db: NotesDatabase

    @Before
    fun open() {
        db = Room.inMemoryDatabaseBuilder(app, NotesDatabase::class.java).build()
        NotesDatabase.setInstance(db)
    }

    @After
    fun close() {
        NotesDatabase.setInstance(null)
        db.close()
    }

    @Test
    fun storedNotesAreExportedWithPinAndTrimmedText() = runBlocking {
        val manager = app.notesManager().value
        manager.createNote("  first draft  ")
        val pinned = manager.createNote("second draft")!!
        manager.toggleNotePinnedStatus(pinned.id)

        val text = NoteExporter.exportNotes(manager.allNotes.first())
        val lines = text.lines()
        assertEquals("SyroNo drafts", lines[0])
        assertTrue(lines[1].endsWith("· 2 drafts"))
        assertEquals(listOf("second draft", "first draft"), lines.filter { it.endsWith("draft") })
        assertEquals(1, lines.count { it.endsWith(" · Pinned") })
        assertTrue(lines.none { "Edited" in it })
    }
}
