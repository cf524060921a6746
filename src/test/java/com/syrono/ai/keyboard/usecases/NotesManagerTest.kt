package com.syrono.ai.keyboard.usecases

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.syrono.ai.keyboard.app.notes.database.NotesDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NotesManagerTest {
    private lateinit var db: NotesDatabase

    @Before
    fun open() {
        db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), NotesDatabase::class.java).build()
        NotesDatabase.setInstance(db)
    }

    @After
    fun close() {
        NotesDatabase.setInstance(null)
        db.close()
    }

    @Test
    fun createEditPinSearchAndDeleteNotes() = runBlocking {
        val manager = NotesManager(ApplicationProvider.getApplicationContext())
        val first = manager.createNote("buy milk")!!
        val second = manager.createNote("call the bank")!!
        manager.updateNoteContent(first.id, "buy milk and eggs")
        assertEquals("buy milk and eggs", manager.getNoteById(first.id)!!.content)

        assertTrue(manager.toggleNotePinnedStatus(second.id).getOrThrow())
        assertEquals(listOf(second.id, first.id), manager.allNotes.first().map { it.id })
        assertFalse(manager.toggleNotePinnedStatus(second.id).getOrThrow())
        assertTrue(manager.toggleNotePinnedStatus("missing").isFailure)

        assertEquals(listOf(first.id), db.getNoteDao().searchNotes("eggs").first().map { it.id })

        manager.deleteNoteById(first.id)
        assertNull(manager.getNoteById(first.id))
        assertEquals(listOf(second.id), manager.allNotes.first().map { it.id })
    }
}
