package com.syrono.ai.keyboard.app.dictionary

import androidx.activity.ComponentActivity
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.navigation.compose.rememberNavController
import app.userdictionary.UserDictionaryManager
import com.syrono.ai.keyboard.app.LocalNavController
import com.syrono.ai.keyboard.app.Routes
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The dictionary route lists the words added here and its search matches words and shortcuts. */
@RunWith(RobolectricTestRunner::class)
class SyroNoDictionaryScreenRouteTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    private fun shown(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun routeListsAddedWordsAndSearchesByShortcut() {
        runBlocking {
            val manager = UserDictionaryManager.getInstance(compose.activity)
            manager.addManualWord("syronoword", "sw")
            manager.addManualWord("otherword", null)
        }
        compose.setContent {
            val navController = rememberNavController()
            CompositionLocalProvider(LocalNavController provides navController) {
                Routes.INSTANCE.AppNavHost(Modifier, navController, "settings/dictionary/syrono")
            }
        }
        compose.waitUntil(10_000) { shown("syronoword") && shown("otherword") }

        compose.onNodeWithContentDescription("Search").performClick()
        compose.onNode(hasSetTextAction()).performTextInput("sw")
        compose.waitUntil(10_000) { shown("syronoword") && !shown("otherword") }
    }
}
