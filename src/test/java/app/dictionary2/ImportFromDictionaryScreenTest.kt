package app.dictionary2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.analytics2.AnalyticsFacade
import app.analytics2.AnalyticsSink
import app.analytics4.LogAnalyticsTracker
import app.autocorrect.PredictionManager
import app.autocorrect.TypingOnField
import app.userdictionary.UserDictionaryManager
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.MainActivity
import com.syrono.ai.keyboard.awaitAppStart
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The dictionary screen's header opens the import, and the words imported there reach the running keyboard. */
@RunWith(RobolectricTestRunner::class)
class ImportFromDictionaryScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private fun text(id: Int) = context.getString(id)
    private fun shown(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()
    private fun dictionaryScreen() = ActivityScenario.launch<MainActivity>(
        Intent(context, MainActivity::class.java).putExtra("destination", "settings/dictionary/syrono"),
    )

    @Before
    @After
    fun reset() {
        AnalyticsFacade.setProviders(arrayListOf())
        PredictionManager.setInstance(null)
        runBlocking { UserDictionaryManager.getInstance(context).dao.deleteWord("velq") }
    }

    @Test
    fun theHeaderActionOpensTheImport() {
        awaitAppStart()
        val events = mutableListOf<Pair<String, Map<String, Any?>?>>()
        AnalyticsFacade.setProviders(arrayListOf(object : AnalyticsSink by LogAnalyticsTracker() {
            override fun logEventWithProperties(eventName: String, properties: Map<String, Any?>?) { events += eventName to properties }
        }))
        dictionaryScreen().use {
            compose.onNodeWithText(text(R.string.gboard_import__action)).performClick()
            compose.waitUntil(10_000) { shown(text(R.string.gboard_import__choose_file)) }
        }
        assertTrue(events.toString(), ("gboard_import_clicked" to mapOf("source" to "dictionary_header")) in events)
    }

    @Test
    fun aWordImportedWhileTheKeyboardRunsIsSuggested() {
        val keyboard = TypingOnField()
        val export = File(context.cacheDir, "export.txt")
        export.writeText("# Gboard Dictionary version:1\nvelq\t\t1\t0\ten-US\n")
        dictionaryScreen().use { screen ->
            compose.onNodeWithText(text(R.string.gboard_import__action)).performClick()
            compose.onNodeWithText(text(R.string.gboard_import__choose_file)).performClick()
            compose.waitForIdle()
            screen.onActivity {
                val picker = shadowOf(it).nextStartedActivityForResult
                shadowOf(it).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(export)))
            }
            compose.waitUntil(10_000) { shown("velq") }
            compose.onNodeWithText(text(R.string.gboard_import__action)).performClick()
            compose.waitUntil(10_000) { shown(text(R.string.gboard_import__imported_body)) }
        }
        keyboard.type("velq")
        assertTrue(keyboard.await { "velq" in keyboard.suggestions() })
    }
}
