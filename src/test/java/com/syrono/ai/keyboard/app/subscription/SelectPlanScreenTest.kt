package com.syrono.ai.keyboard.app.subscription

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.signin.LicenseType
import com.syrono.ai.keyboard.App
import com.syrono.ai.keyboard.app.LocalNavController
import com.syrono.ai.keyboard.app.Routes
import com.syrono.ai.keyboard.blockingPref
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The plan screen as the NavHost opens it from the "selectPlan/{isOnlyPremium}" route. */
// A tall screen, so the sign-in sheet opens fully rather than half.
@Config(qualifiers = "w400dp-h900dp")
@RunWith(RobolectricTestRunner::class)
class SelectPlanScreenTest {
    @get:Rule
    val compose = createComposeRule()

    private val app: App = ApplicationProvider.getApplicationContext()

    @Test
    fun buyingWhileSignedOutAsksForSignInAndGrantsNoPlan() {
        compose.setContent {
            val navController = rememberNavController()
            CompositionLocalProvider(LocalNavController provides navController) {
                Routes.INSTANCE.AppNavHost(Modifier, navController, "selectPlan/false")
            }
        }
        compose.onNodeWithText("Premium plan").assertExists()
        compose.onNodeWithText("Premium access is linked to your").assertIsNotDisplayed()
        compose.onNodeWithText("Proceed").assertIsEnabled().performClick()
        compose.waitForIdle()
        // The purchase waits for sign-in: the sheet asks for it and no plan is set.
        compose.onNodeWithText("Premium access is linked to your").assertIsDisplayed()
        assertNotEquals(LicenseType.PREMIUM.value, app.blockingPref().value.getSelectedPlan())
    }
}
