package com.syrono.ai.keyboard.app.setup

import android.app.Application
import android.provider.Settings
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.EnableHintActivity
import com.syrono.ai.keyboard.app.LocalNavController
import com.syrono.ai.keyboard.app.Routes
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SetupScreenTest {
    @get:Rule
    val compose = createComposeRule()

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun enablingTheKeyboardOpensTheInputMethodSettingsWithTheHintOverThem() {
        compose.setContent {
            val navController = rememberNavController()
            CompositionLocalProvider(LocalNavController provides navController) {
                Routes.INSTANCE.AppNavHost(Modifier, navController, "setup")
            }
        }
        compose.onNodeWithText(app.getString(R.string.enable_syrono)).performClick()
        compose.waitForIdle()

        // The most recent start first: the hint, over the settings started before it.
        assertEquals(EnableHintActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(app).nextStartedActivity?.action)
    }
}
