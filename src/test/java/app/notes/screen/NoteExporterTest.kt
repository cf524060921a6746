package app.notes.screen

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.rememberNavController
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.syrono.ai.keyboard.App
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.LocalNavController
import com.syrono.ai.keyboard.app.Routes
import com.syrono.ai.keyboard.app.notes.database.NotesDatabase
import com.syrono.ai.keyboard.notesManager
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** "Download all notes" on the notes route: the stored notes exported as plain text to the picked file. */
@RunWith(RobolectricTestRunner::class)
class NoteExporterTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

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
    fun downloadAllWritesTheStoredNotesWithPinAndTrimmedText() {
        val manager = app.notesManager().value
        runBlocking {
            manager.createNote("  first draft  ")
            manager.toggleNotePinnedStatus(manager.createNote("second draft")!!.id)
        }
        compose.setContent {
            val navController = rememberNavController()
            CompositionLocalProvider(LocalNavController provides navController) {
                Routes.INSTANCE.AppNavHost(Modifier, navController, "notes")
            }
        }
        compose.waitUntil(5_000) { compose.onAllNodesWithText("first draft", substring = true).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription(app.getString(R.string.notes_sunset__download_all)).performClick()

        val activity = shadowOf(compose.activity)
        val request = activity.nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, request.action)
        val file = Uri.parse("content://test.documents/drafts.txt")
        val written = ByteArrayOutputStream()
        shadowOf(app.contentResolver).registerOutputStream(file, written)
        activity.receiveResult(request, Activity.RESULT_OK, Intent().setData(file))

        val lines = written.toString(Charsets.UTF_8.name()).lines()
        assertEquals("SyroNo drafts", lines[0])
        assertTrue(lines[1].endsWith("· 2 drafts"))
        assertEquals(listOf("second draft", "first draft"), lines.filter { it.endsWith("draft") })
        assertEquals(1, lines.count { it.endsWith(" · Pinned") })
        assertTrue(lines.none { "Edited" in it })
    }
}
