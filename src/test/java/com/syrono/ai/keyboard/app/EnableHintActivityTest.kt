package com.syrono.ai.keyboard.app

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.syrono.ai.keyboard.R
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EnableHintActivityTest {
    @get:Rule
    val compose = createAndroidComposeRule<EnableHintActivity>()

    @Test
    fun aTapClosesTheHintOverTheKeyboardSettings() {
        compose.onNodeWithText(compose.activity.getString(R.string.enable_keyboard)).performClick()
        compose.waitForIdle()

        assertTrue(compose.activity.isFinishing)
    }
}
