package com.syrono.ai.keyboard.app.profile

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import android.content.Context
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.LocalNavController
import com.syrono.ai.keyboard.florisApplication
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class ProfileScreenTest {
    @get:Rule
    val composeRule = createComposeRule()

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    @Config(qualifiers = "w400dp-h900dp")
    fun profileScreenShowsItsRowsAndLogoutOpensTheLogoutSheet() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("frc_enable_logout" to true))
        FirebaseAuth.getInstance().signOut()
        context.florisApplication().prefs.user.email.set("pat@example.com")
        composeRule.setContent {
            CompositionLocalProvider(LocalNavController provides rememberNavController()) {
                ProfileScreen()
            }
        }

        composeRule.onNodeWithText("pat@example.com").assertExists()
        composeRule.onNodeWithText(context.getString(R.string.share_earn)).assertExists()
        composeRule.onNodeWithTag("app_version_text").assertExists()
        composeRule.onNodeWithText(context.getString(R.string.logout)).performClick()
        composeRule.waitForIdle()
        composeRule.onNodeWithText(context.getString(R.string.are_you_sure_you_want_to_logout)).assertIsDisplayed()
    }
}
