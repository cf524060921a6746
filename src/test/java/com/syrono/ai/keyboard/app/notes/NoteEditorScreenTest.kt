package com.syrono.ai.keyboard.app.notes

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.performTextInput
import androidx.navigation.compose.rememberNavController
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.syrono.ai.keyboard.App
import com.syrono.ai.keyboard.app.LocalNavController
import com.syrono.ai.keyboard.app.Routes
import com.syrono.ai.keyboard.app.notes.database.NotesDatabase
import com.syrono.ai.keyboard.notesManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The note editor on its route: a note typed on the create route is saved by itself after typing stops. */
@RunWith(RobolectricTestRunner::class)
class NoteEditorScreenTest {
    @get:Rule
    val compose = createComposeRule()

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
    fun aNewNoteIsCreatedByAutoSaveAndLaterTypingUpdatesIt() {
        compose.setContent {
            val navController = rememberNavController()
            CompositionLocalProvider(LocalNavController provides navController) {
                Routes.INSTANCE.AppNavHost(Modifier, navController, "notes/create")
            }
        }
        compose.waitUntil(5_000) { compose.onAllNodes(hasSetTextAction() and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasSetTextAction()).performTextInput("buy milk")
        compose.mainClock.advanceTimeBy(2_000)
        compose.waitUntil(5_000) { notes().map { it.content } == listOf("buy milk") }

        compose.onNode(hasSetTextAction()).performTextInput(" and eggs")
        compose.mainClock.advanceTimeBy(2_000)
        compose.waitUntil(5_000) { notes().map { it.content } == listOf("buy milk and eggs") }
    }

    private fun notes() = runBlocking { app.notesManager().value.allNotes.first() }
}
