package com.syrono.ai.keyboard.app.prompts_libs

import android.content.Context
import android.os.Looper
import androidx.compose.runtime.CompositionLocalProvider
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
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.platform.ViewRootForTest
import android.view.View
import android.view.ViewGroup
import org.robolectric.shadows.ShadowDialog
import androidx.navigation.compose.rememberNavController
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.config.remoteConfigDefaults
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.LocalNavController
import com.syrono.ai.keyboard.app.Routes
import com.syrono.ai.keyboard.backend.stub.LocalBackendServer
import com.syrono.ai.keyboard.promptLib.internal.PromptDatabase
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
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

    // The remote list's popular flag stands when the library merges it: not a favourite, still popular.
    @Test
    fun aPromptTheRemoteListMarksPopularIsOnThePopularTab() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(remoteConfigDefaults() + mapOf("frc_prompts_list" to
            """[{"id":"trend","name":"Trending","prompt":"Rewrite: ","icon":"","description":"","isFavorite":false,
                "isAddedToKeyboard":false,"hint":"","category":"writing","isPopular":true,"popularity":0}]"""))
        startAt("prompt_library/prompts_home")
        waitForText("Trending")
    }

    // The add screen settles (it read the prompt flow anew on every composition) and takes a library prompt
    // (Remote Config defaults, first category) into its field.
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

    // Under Robolectric no window draws (the windows are not app-visible), and a traversal of the name dialog leaves
    // its text field's inner node waiting for a relayout that a draw's measureAndLayout does on a device, so Compose
    // never idles: with the clock driven by hand, the dialog is laid out here after each step.
    private fun settleDialog() {
        repeat(30) { compose.mainClock.advanceTimeByFrame(); shadowOf(Looper.getMainLooper()).idle() }
        fun walk(v: View) {
            if (v is ViewRootForTest) v.measureAndLayoutForTest()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        ShadowDialog.getLatestDialog()?.window?.decorView?.let(::walk)
    }

    private fun saveThroughTheNameDialog(name: String?) {
        compose.onNodeWithText(context.getString(R.string.proceed)).performClick()
        compose.mainClock.autoAdvance = false
        settleDialog()
        if (name != null) compose.onNode(hasSetTextAction() and hasAnyAncestor(isDialog())).performTextInput(name)
        settleDialog()
        compose.onNode(hasText(context.getString(R.string.submit)) and hasAnyAncestor(isDialog())).performClick()
        settleDialog()
        compose.mainClock.autoAdvance = true
    }

    // Custom tab -> create -> text -> Proceed -> name dialog -> Submit: listed; its sheet's edit saves; delete removes it.
    @Test
    @Config(qualifiers = "w400dp-h900dp")
    fun aCustomPromptIsAddedEditedAndDeletedFromTheScreens() {
        startAt("prompt_library/prompts_home")
        compose.onNodeWithText(context.getString(R.string.custom_assistance)).performClick()
        compose.onNodeWithText(context.getString(R.string.create_custom_assistance)).performClick()
        waitForText(context.getString(R.string.choose_from_library))
        compose.onNode(hasSetTextAction()).performTextInput("Summarise this: ")
        saveThroughTheNameDialog("Summary")
        waitForText("Summary")
        val added = customPrompts().single()
        assertEquals("Summary" to "Summarise this: ", added.name to added.prompt)

        compose.onNodeWithText("Summary").performClick()
        val more = context.getString(R.string.cd_more_options)
        compose.waitUntil(5_000) { compose.onAllNodesWithContentDescription(more).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription(more).performClick()
        compose.onNodeWithText(context.getString(R.string.edit_prompt)).performClick()
        waitForText("Summarise this: ")
        compose.onNode(hasSetTextAction()).performTextReplacement("Shorten: ")
        saveThroughTheNameDialog(null)
        compose.waitUntil(10_000) { customPrompts().single().prompt == "Shorten: " }
        assertEquals(listOf(added.id to "Summary"), customPrompts().map { it.id to it.name })

        compose.waitUntil(5_000) { compose.onAllNodesWithContentDescription(more).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription(more).performClick()
        compose.onNodeWithText(context.getString(R.string.delete_prompt)).performClick()
        waitForText(context.getString(R.string.create_custom_assistance))
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Summary").fetchSemanticsNodes().isEmpty() }
        assertEquals(emptyList<PromptEntity>(), customPrompts())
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
}
