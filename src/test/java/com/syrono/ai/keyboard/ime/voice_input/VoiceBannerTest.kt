package com.syrono.ai.keyboard.ime.voice_input

import app.currency.MicUpgradeState
import com.syrono.ai.keyboard.FlorisImeService
import com.syrono.ai.keyboard.app.MainActivity
import com.syrono.ai.keyboard.ime.ImeUiMode
import com.syrono.ai.keyboard.keyboardManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The voice bar's banner buttons, through the keyboard manager's handlers as VoiceBanner calls them. */
@RunWith(RobolectricTestRunner::class)
class VoiceBannerTest {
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
