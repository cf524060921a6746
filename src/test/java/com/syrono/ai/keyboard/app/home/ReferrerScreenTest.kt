package com.syrono.ai.keyboard.app.home

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.navigation.compose.rememberNavController
import com.syrono.ai.keyboard.app.LocalNavController
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ReferrerScreenTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun theReferralsScreenShowsItsTitle() {
        compose.setContent {
            CompositionLocalProvider(LocalNavController provides rememberNavController()) { ReferrerScreen() }
        }
        compose.onNodeWithText("Referrals").assertIsDisplayed()
    }
}
