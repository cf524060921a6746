package com.syrono.ai.keyboard.ime.voice_input

import android.Manifest
import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.currency.MicUpgradeState
import app.keyboard.textkey.TextKey
import com.syrono.ai.keyboard.FlorisImeService
import com.syrono.ai.keyboard.app.MainActivity
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.ime.ImeUiMode
import com.syrono.ai.keyboard.ime.startKeyboard
import com.syrono.ai.keyboard.keyboardManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The voice bar's banner buttons, through the keyboard manager's handlers as VoiceBanner calls them. */
@RunWith(RobolectricTestRunner::class)
class VoiceBannerTest {
    @get:Rule
    val compose = createComposeRule()

    @After
    fun voiceTypingOn() {
        val prefs by florisPreferenceModel()
        prefs.smartbar.voiceTypingEnableToggle.set(true)
    }

    @Test
    fun withVoiceTypingSwitchedOffTheMicShowsTheEnableBannerInsteadOfRecording() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("destination", "settings/voiceTyping")).setup()
        compose.onNodeWithText("AI provider enabled voice typing").performClick()
        val (field, service) = compose.startKeyboard()

        service.keyboardManager.onKeyPress(TextKey.voiceInput)
        compose.waitUntil(10_000) { runCatching { compose.onNodeWithText("Enable AI voice typing from settings").assertExists() }.isSuccess }

        compose.onNodeWithContentDescription("Send").assertDoesNotExist()
        assertEquals("", field.text.toString())
    }

    @Test
    fun theEnableBannerOpensVoiceTypingSettings() {
        val service = Robolectric.buildService(FlorisImeService::class.java).create().get()
        val manager = service.keyboardManager().value
        manager.voiceBannerType = MicUpgradeState.ENABLE

        manager.onVoiceBannerAction(isUpgrade = false)

        assertEquals(MicUpgradeState.NONE, manager.voiceBannerType)
        val opened = shadowOf(service).nextStartedActivity
        assertEquals(MainActivity::class.java.name, opened.component?.className)
        assertEquals("settings/voiceTyping", opened.getStringExtra("destination"))
    }

    @Test
    fun dismissingTheBannerReturnsToTheKeys() {
        val service = Robolectric.buildService(FlorisImeService::class.java).create().get()
        val manager = service.keyboardManager().value
        manager.activeState.imeUiMode = ImeUiMode.COMMON
        manager.voiceBannerType = MicUpgradeState.UPGRADE

        manager.dismissVoiceBanner(isUpgrade = true)

        assertEquals(MicUpgradeState.NONE, manager.voiceBannerType)
        assertEquals(ImeUiMode.TEXT, manager.activeState.imeUiMode)
    }
}
