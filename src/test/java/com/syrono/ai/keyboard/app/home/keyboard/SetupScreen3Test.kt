package com.syrono.ai.keyboard.app.home.keyboard

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.syrono.ai.keyboard.app.florisPreferenceModel
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SetupScreen3Test {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun tappingHapticEnabledFlipsThePreference() {
        val prefs by florisPreferenceModel()
        val before = prefs.inputFeedback.hapticEnabled.get()
        compose.setContent {
            SetupScreen3(remember { Animatable(0f) }, remember { Animatable(1f) }, LocalContext.current, prefs, null)
        }
        compose.onNodeWithText("Haptic enabled").performScrollTo().performClick()
        compose.waitForIdle()
        assertEquals(!before, prefs.inputFeedback.hapticEnabled.get())
    }

    @Test
    fun withoutAVibratorTheInfoCardSaysSo() {
        val prefs by florisPreferenceModel()
        compose.setContent {
            SetupScreen3(remember { Animatable(0f) }, remember { Animatable(1f) }, LocalContext.current, prefs, null)
        }
        compose.onNodeWithText("Summary no vibrator").assertExists()
    }
}
