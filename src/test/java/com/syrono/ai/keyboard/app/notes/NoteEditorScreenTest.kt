package com.syrono.ai.keyboard.app.notes

import android.content.Intent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.navigation.compose.rememberNavController
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.syrono.ai.keyboard.App
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.LocalNavController
import com.syrono.ai.keyboard.app.Routes
import com.syrono.ai.keyboard.app.notes.database.NotesDatabase
import com.syrono.ai.keyboard.backend.stub.LocalBackendServer
import com.syrono.ai.keyboard.notesManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The note editor on its routes: a note typed on the create route is saved by itself after typing stops; its menu shares and pins a note; the AI sheet's grammar tool rewrites the note. */
@RunWith(RobolectricTestRunner::class)
class NoteEditorScreenTest {
    companion object {
        private lateinit var server: LocalBackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            server = LocalBackendServer.start("test-passphrase")
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = server.stop()
    }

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

    private fun startAt(route: String) = compose.setContent {
        val navController = rememberNavController()
        CompositionLocalProvider(LocalNavController provides navController) {
            Routes.INSTANCE.AppNavHost(Modifier, navController, route)
        }
    }

    @Test
    fun aNewNoteIsCreatedByAutoSaveAndLaterTypingUpdatesIt() {
        startAt("notes/create")
        compose.waitUntil(5_000) { compose.onAllNodes(hasSetTextAction() and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasSetTextAction()).performTextInput("buy milk")
        compose.mainClock.advanceTimeBy(2_000)
        compose.waitUntil(5_000) { notes().map { it.content } == listOf("buy milk") }

        compose.onNode(hasSetTextAction()).performTextInput(" and eggs")
        compose.mainClock.advanceTimeBy(2_000)
        compose.waitUntil(5_000) { notes().map { it.content } == listOf("buy milk and eggs") }
    }

    @Test
    fun theMenuSharesTheNoteTextAndPinsTheNote() {
        val note = runBlocking { app.notesManager().value.createNote("call the plumber")!! }
        startAt("notes/edit/${note.id}")
        compose.waitUntil(5_000) { compose.onAllNodesWithText("call the plumber").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("More").performClick()
        compose.onNodeWithText(app.getString(R.string.share)).performClick()
        val shared = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND to "call the plumber", shared.action to shared.getStringExtra(Intent.EXTRA_TEXT))

        compose.onNodeWithContentDescription("More").performClick()
        compose.onNodeWithText("Pin").performClick()
        compose.waitUntil(5_000) { notes().single().isPinned }
    }

    @Test
    fun theAiSheetsGrammarToolReplacesTheNoteText() {
        val note = runBlocking { app.notesManager().value.createNote("i dont know   what to do")!! }
        startAt("notes/edit/${note.id}")
        compose.waitUntil(5_000) { compose.onAllNodesWithText("i dont know   what to do").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("sparkle").performClick()
        compose.waitUntil(5_000) { compose.onAllNodesWithText(app.getString(R.string.fix_grammar)).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(app.getString(R.string.fix_grammar)).performClick()
        compose.waitUntil(10_000) { runCatching { compose.onNodeWithText("Replace").assertIsEnabled() }.isSuccess }
        compose.onNodeWithText("Replace").performClick()

        compose.mainClock.advanceTimeBy(2_000)
        compose.waitUntil(5_000) { notes().map { it.content } == listOf("I don't know what to do.") }
    }

    private fun notes() = runBlocking { app.notesManager().value.allNotes.first() }
}
