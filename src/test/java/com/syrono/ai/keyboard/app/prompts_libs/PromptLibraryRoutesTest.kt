package com.syrono.ai.keyboard.app.prompts_libs

import android.content.Context
import android.os.Looper
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.inAppRatingManager
import com.syrono.ai.keyboard.promptRepository
import com.syrono.ai.keyboard.app.LocalNavController
import com.syrono.ai.keyboard.app.Routes
import com.syrono.ai.keyboard.backend.stub.LocalBackendServer
import com.syrono.ai.keyboard.promptLib.internal.PromptDatabase
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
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
import org.robolectric.annotation.Config

/** The prompt library's routes as the NavHost hosts them: browse by tab, run a prompt; add, edit and delete a custom prompt. */
@RunWith(RobolectricTestRunner::class)
class PromptLibraryRoutesTest {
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

    private val context: Context get() = ApplicationProvider.getApplicationContext()
    private lateinit var db: PromptDatabase

    @Before
    fun open() {
        db = Room.inMemoryDatabaseBuilder(context, PromptDatabase::class.java).build()
        PromptDatabase.setInstance(db)
        // A save (the test below) leaves the library's next opening on its custom tab.
        isLandingPageOnPopular = true
    }

    @After
    fun close() {
        PromptDatabase.setInstance(null)
        db.close()
    }

    private fun startAt(route: String) = compose.setContent {
        val navController = rememberNavController()
        CompositionLocalProvider(LocalNavController provides navController) {
            Routes.INSTANCE.AppNavHost(Modifier, navController, route)
        }
    }

    private fun customPrompts() = runBlocking { db.getPromptDao().getActivePrompts().first() }.filter { it.isCustom }

    private fun entity(id: String, name: String, popular: Boolean) = PromptEntity(
        id = id, name = name, prompt = "Rewrite: ", isFavorite = false, isAddedToKeyboard = false, category = "c",
        isCustom = !popular, isPopular = popular, popularity = 0, isSynced = true, isDeleted = false,
    )

    @Test
    fun theLibraryShowsPopularPromptsThenTheCustomTab() {
        runBlocking { db.getPromptDao().insertPrompts(listOf(entity("p1", "Popular one", true), entity("c1", "My own", false))) }
        startAt("prompt_library/prompts_home")
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Popular one").fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithText("My own").assertCountEquals(0)

        compose.onNodeWithText(context.getString(R.string.custom_assistance)).performClick()
        compose.waitUntil(5_000) { compose.onAllNodesWithText("My own").fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithText("Popular one").assertCountEquals(0)
    }

    private fun waitForText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    // The add screen settles (it read the prompt flow anew on every composition) and takes a library prompt
    // (Remote Config defaults, first category) into its field. Its name dialog never lets Compose idle under
    // Robolectric, so the save is checked below through savePrompt, which the dialog's Submit calls.
    @Test
    @Config(qualifiers = "w400dp-h900dp")
    fun theAddScreenSettlesAndTakesALibraryPrompt() {
        startAt("prompt_library/prompts_home")
        waitForText("Summarize")
        compose.onNodeWithText(context.getString(R.string.custom_assistance)).performClick()
        compose.onNodeWithText(context.getString(R.string.create_custom_assistance)).performClick()
        waitForText(context.getString(R.string.choose_from_library))
        compose.onNodeWithText(context.getString(R.string.choose_from_library)).performClick()
        waitForText("Summarize")
        compose.onNodeWithText("Summarize").performClick()
        waitForText("Summarize this text in two sentences:")
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    // The add screen's Submit calls savePrompt with the form's states (AddPromptsScreenForm).
    @Test
    fun savePromptAddsACustomPromptAndAnEditKeepsItsId() {
        val navController = NavHostController(context)
        val scope = CoroutineScope(Dispatchers.IO)
        val text = mutableStateOf("Summarise this: ")
        val name = mutableStateOf("Summary")
        val save = { edit: PromptEntity? ->
            savePrompt(scope, navController, context.promptRepository(), context.inAppRatingManager(), edit != null,
                mutableStateOf(edit), text, true, mutableStateOf(null), context, name)
        }
        save(null)
        waitFor { customPrompts().isNotEmpty() }
        val added = customPrompts().single()
        assertEquals(Triple("Summary", "Summarise this: ", true), Triple(added.name, added.prompt, added.isAddedToKeyboard))

        text.value = "Shorten: "
        save(added)
        waitFor { customPrompts().single().prompt == "Shorten: " }
        assertEquals(listOf(added.id to "Summary"), customPrompts().map { it.id to it.name })
        waitFor { !isLandingPageOnPopular } // then the screen is popped onto the library's custom tab
    }

    @Test
    fun aCustomPromptRunsOnTheTypedTextThroughTheBackend() {
        runBlocking { db.getPromptDao().insertPrompts(listOf(entity("c2", "Shout", false).copy(prompt = "Write it in uppercase"))) }
        startAt("prompt_library/prompt/c2")
        compose.waitUntil(5_000) { compose.onAllNodes(hasText("Shout") and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasSetTextAction()).performTextInput("hello there")
        compose.onNode(hasText("Shout") and hasClickAction()).performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("HELLO THERE").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun aCustomPromptIsDeletedFromItsSheetAndTheLibraryReopensOnTheCustomTab() {
        runBlocking { db.getPromptDao().insertPrompts(listOf(entity("c3", "Mine", false), entity("c4", "Kept", false))) }
        startAt("prompt_library/prompts_home")
        compose.onNodeWithText(context.getString(R.string.custom_assistance)).performClick()
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Mine").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Mine").performClick()
        val more = context.getString(R.string.cd_more_options)
        compose.waitUntil(5_000) { compose.onAllNodesWithContentDescription(more).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription(more).performClick()
        compose.onNodeWithText(context.getString(R.string.delete_prompt)).performClick()

        compose.waitUntil(10_000) { compose.onAllNodesWithText("Kept").fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithText("Mine").assertCountEquals(0)
        assertEquals(listOf("c4"), customPrompts().map { it.id })
    }

    @Test
    fun theSheetOfACustomPromptOpensItsEditor() {
        runBlocking { db.getPromptDao().insertPrompts(listOf(entity("c5", "Formal", false).copy(prompt = "Make it formal"))) }
        startAt("prompt_library/prompt/c5")
        val more = context.getString(R.string.cd_more_options)
        compose.waitUntil(5_000) { compose.onAllNodes(hasText("Formal") and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription(more).performClick()
        compose.onNodeWithText(context.getString(R.string.edit_prompt)).performClick()
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Make it formal").fetchSemanticsNodes().isNotEmpty() }
    }
}
