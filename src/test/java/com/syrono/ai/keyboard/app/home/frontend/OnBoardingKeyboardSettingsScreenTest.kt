package com.syrono.ai.keyboard.app.home.frontend

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.syrono.ai.keyboard.app.LocalNavController
import com.syrono.ai.keyboard.app.Routes
import com.syrono.ai.keyboard.app.florisPreferenceModel
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OnBoardingKeyboardSettingsScreenTest {
    @get:Rule
    val compose = createComposeRule()

    private lateinit var navController: NavHostController

    @Test
    fun aSwitchSetsItsKeyboardPreference() {
        val prefs by florisPreferenceModel()
        val numberRowBefore = prefs.keyboard.numberRow.get()
        compose.setContent {
            navController = rememberNavController()
            CompositionLocalProvider(LocalNavController provides navController) {
                Routes.INSTANCE.AppNavHost(Modifier, navController, "onBoardingKeyboardSettingsScreen")
            }
        }

        // The switch is the clickable node on the title's row.
        val row = compose.onNodeWithText("Number row").fetchSemanticsNode().boundsInRoot
        val switch = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes()
            .single { it.boundsInRoot.center.y in row.top..row.bottom }
        compose.onNode(SemanticsMatcher("the number-row switch") { it.id == switch.id }).performClick()
        compose.waitForIdle()
        assertEquals(!numberRowBefore, prefs.keyboard.numberRow.get())
    }
}
