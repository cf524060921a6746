package com.syrono.ai.keyboard.app.setup

import android.app.Application
import android.provider.Settings
import android.content.Intent
import android.view.inputmethod.InputMethodInfo
import android.view.inputmethod.InputMethodManager
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.EnableHintActivity
import com.syrono.ai.keyboard.app.LocalNavController
import com.syrono.ai.keyboard.app.MainActivity
import com.syrono.ai.keyboard.app.Routes
import com.syrono.ai.keyboard.app.ScreenRecorder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowInputMethodManager

@RunWith(RobolectricTestRunner::class)
class SetupScreenTest {
    @get:Rule
    val compose = createComposeRule()

    @get:Rule
    val recorder = ScreenRecorder()

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    @Config(shadows = [SelectedKeyboard::class])
    fun anEnabledAndSelectedKeyboardMovesSetupOnToTheNextStep() {
        val ime = InputMethodInfo("com.syrono.ai.keyboard", "com.syrono.ai.keyboard.FlorisImeService", "SyroNo", null)
        shadowOf(app.getSystemService(InputMethodManager::class.java)).setEnabledInputMethodInfoList(listOf(ime))
        val intent = Intent(app, MainActivity::class.java).putExtra("destination", "setup")
        ActivityScenario.launch<MainActivity>(intent).use {
            // Home sends a new user on to plan selection.
            val next = setOf("tryOut", "onBoardingKeyboardSettingsScreen", "homeV2", "selectPlan")
            runCatching { compose.waitUntil(10_000) { recorder.screens.lastOrNull { it != null } in next } }
            assertTrue(recorder.screens.toString(), recorder.screens.last { it != null } in next)
        }
    }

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

/** The system's current input method: the keyboard, once the user picked it in the system picker. */
@Implements(InputMethodManager::class)
class SelectedKeyboard : ShadowInputMethodManager() {
    @Implementation
    fun getCurrentInputMethodInfo(): InputMethodInfo =
        InputMethodInfo("com.syrono.ai.keyboard", "com.syrono.ai.keyboard.FlorisImeService", "SyroNo", null)
}
