package com.syrono.ai.keyboard.app.home.media

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.ime.media.emoji.EmojiSkinTone
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ModernSettingsContentTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun choosingASkinToneStoresIt() {
        val prefs by florisPreferenceModel()
        compose.setContent { ModernSettingsContent(prefs) }
        compose.onNodeWithText("Emoji preferred skin tone").performClick()
        compose.onNodeWithText("\uD83D\uDC4B\uD83C\uDFFF Dark skin tone").performSemanticsAction(SemanticsActions.OnClick)
        compose.waitForIdle()
        assertEquals(EmojiSkinTone.DARK_SKIN_TONE, prefs.media.emojiPreferredSkinTone.get())
    }
}
