package app.dictionary2

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.rememberNavController
import app.userdictionary.UserDictionaryManager
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.LocalNavController
import com.syrono.ai.keyboard.app.Routes
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Gboard import route: the chosen export is reviewed, select-all and a tap pick the words, and only those are imported. */
@RunWith(RobolectricTestRunner::class)
class ImportRouteTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    private fun shown(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun chosenExportIsReviewedAndOnlyTheSelectedWordsAreImported() {
        val activity = compose.activity
        val manager = UserDictionaryManager.getInstance(activity)
        runBlocking { manager.addManualWord("on my way", "omw") }
        val export = File(activity.cacheDir, "gboard.txt")
        export.writeText(
            "# Gboard Dictionary version:1\non my way\tomw\t3\t0\ten-US\nbe right back\tbrb\t1\t0\ten-US\ntalk to you later\tttyl\t1\t0\ten-US\n",
        )
        compose.setContent {
            val navController = rememberNavController()
            CompositionLocalProvider(LocalNavController provides navController) {
                Routes.INSTANCE.AppNavHost(Modifier, navController, "settings/dictionary/syrono/import-gboard")
            }
        }

        compose.onNodeWithText(activity.getString(R.string.gboard_import__choose_file)).performClick()
        compose.waitForIdle()
        val picker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(export)))
        compose.waitUntil(10_000) { shown("talk to you later") }

        // The new words start selected: select-all clears them, then a tap picks one.
        compose.onNodeWithText(activity.getString(R.string.gboard_import__select_all)).performClick()
        compose.onNodeWithText("be right back").performClick()
        compose.onNodeWithText(activity.getString(R.string.gboard_import__action)).performClick()
        compose.waitUntil(10_000) { shown(activity.getString(R.string.gboard_import__imported_body)) }

        val words = runBlocking { manager.getAllWords() }.map { it.word }
        assertTrue("be right back" in words)
        assertFalse("talk to you later" in words)
    }
}
