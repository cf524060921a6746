package com.syrono.ai.keyboard.app.home.clipboard

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.remember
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
class NewClipboardContentTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun tappingCleanUpOldFlipsThePreference() {
        val prefs by florisPreferenceModel()
        val before = prefs.clipboard.cleanUpOld.get()
        compose.setContent {
            NewClipboardContent(PaddingValues(), remember { Animatable(0f) }, remember { Animatable(1f) }, prefs)
        }
        compose.onNodeWithText("Clean up old").performScrollTo().performClick()
        compose.waitForIdle()
        assertEquals(!before, prefs.clipboard.cleanUpOld.get())
    }
}
