package com.syrono.ai.keyboard.app.notes

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.navigation.compose.rememberNavController
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.syrono.ai.keyboard.App
import com.syrono.ai.keyboard.app.LocalNavController
import com.syrono.ai.keyboard.app.notes.database.NotesDatabase
import com.syrono.ai.keyboard.notesManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NotesScreenTest {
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
    fun listSearchesAndBulkDeletesNotes() {
        val manager = app.notesManager().value
        runBlocking {
            manager.createNote("shopping list")
            manager.createNote("meeting minutes")
        }
        compose.setContent {
            CompositionLocalProvider(LocalNavController provides rememberNavController()) { NotesScreen() }
        }
        compose.waitUntil(5_000) { compose.onAllNodesWithText("meeting minutes").fetchSemanticsNodes().isNotEmpty() }

        compose.onNode(hasSetTextAction()).performTextInput("shop")
        compose.onAllNodesWithText("meeting minutes").assertCountEquals(0)
        compose.onNodeWithText("shopping list").performTouchInput { longClick() }
        compose.onNodeWithContentDescription("Delete selected").performClick()

        compose.waitUntil(5_000) { runBlocking { manager.allNotes.first() }.size == 1 }
        assertEquals(listOf("meeting minutes"), runBlocking { manager.allNotes.first() }.map { it.content })
    }
}
