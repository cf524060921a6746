package com.syrono.ai.keyboard.app.home.typing

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.syrono.ai.keyboard.app.florisPreferenceModel
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TypingSettingsItemTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun tappingTheAutoCorrectionRowFlipsThePreference() {
        val model = florisPreferenceModel()
        val prefs by model
        val before = prefs.suggestion.autoCorrection.get()
        compose.setContent {
            LazyColumn { item { TypingSettingsItem(model, 4)(this) } }
        }
        compose.onNodeWithText("Auto correction").performClick()
        compose.waitForIdle()
        assertEquals(!before, prefs.suggestion.autoCorrection.get())
    }
}
