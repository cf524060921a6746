package com.syrono.ai.keyboard.app

import android.provider.Settings
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.syrono.ai.keyboard.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EnableHintActivityTest {
    @get:Rule
    val compose = createAndroidComposeRule<EnableHintActivity>()

    @Test
    fun theHintHandsOverToTheKeyboardSettings() {
        compose.onNodeWithText(compose.activity.getString(R.string.enable_keyboard)).performClick()
        compose.waitForIdle()

        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(compose.activity).nextStartedActivity?.action)
    }
}
