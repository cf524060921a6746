package com.syrono.ai.keyboard.app.setup

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.rememberNavController
import com.syrono.ai.keyboard.app.LocalNavController
import com.syrono.ai.keyboard.app.Routes
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The payment FAQ as the NavHost opens it from the "contactSupport" route. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionSupportScreenTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun oneAnswerIsOpenAtATime() {
        compose.setContent {
            val navController = rememberNavController()
            CompositionLocalProvider(LocalNavController provides navController) {
                Routes.INSTANCE.AppNavHost(Modifier, navController, "contactSupport")
            }
        }
        compose.onNodeWithText("Payment error").performClick()
        compose.onNodeWithText("Payments are handled by google play tap contact support below for assistance").assertExists()
        compose.onNodeWithText("Whats included in premium plan").performClick()
        compose.onNodeWithText("Premium plan includes everything").assertExists()
        compose.onNodeWithText("Payments are handled by google play tap contact support below for assistance").assertDoesNotExist()
    }
}
