package com.syrono.ai.keyboard.app.notes

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isEnabled
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.navigation.NavHostController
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
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A new note in the editor, left or deleted right away. The editor's coroutines come back from their IO work to the
 * test's (main) thread, as on a device, so its clock is driven by hand: the background's animations never end.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class NoteEditorLeaveTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>(StandardTestDispatcher())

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

    private fun startAt(route: String): NavHostController {
        lateinit var navController: NavHostController
        compose.mainClock.autoAdvance = false
        compose.setContent {
            navController = rememberNavController()
            CompositionLocalProvider(LocalNavController provides navController) {
                Routes.INSTANCE.AppNavHost(Modifier, navController, route)
            }
        }
        return navController
    }

    private fun advance(ms: Long = 1_000) { compose.mainClock.advanceTimeBy(ms); compose.waitForIdle() }

    @Test
    fun aNewNoteLeftByBackRightAfterTypingIsSaved() {
        val navController = startAt("settings/gestures")
        compose.runOnUiThread { navController.navigate("notes/create") }
        compose.waitUntil(5_000) { advance(); compose.onAllNodes(hasSetTextAction() and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasSetTextAction()).performTextInput("call mom")
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        compose.waitUntil(5_000) { advance(100); navController.currentDestination?.route == "settings/gestures" }
        assertEquals(listOf("call mom"), notes().map { it.content })
    }

    @Test
    fun aNewNoteSavedByItselfIsRemovedByDelete() {
        startAt("notes/create")
        compose.waitUntil(5_000) { advance(); compose.onAllNodes(hasSetTextAction() and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasSetTextAction()).performTextInput("old draft")
        advance(2_000)
        compose.waitUntil(5_000) { advance(100); notes().map { it.content } == listOf("old draft") }
        compose.onNodeWithContentDescription("More").performClick()
        advance(500)
        compose.onNodeWithText("Delete").performClick()
        compose.waitUntil(5_000) { advance(100); notes().isEmpty() }
    }

    private fun notes() = runBlocking { app.notesManager().value.allNotes.first() }
}
