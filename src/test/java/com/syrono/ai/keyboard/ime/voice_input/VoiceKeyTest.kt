package com.syrono.ai.keyboard.ime.voice_input

import android.Manifest
import androidx.compose.ui.test.junit4.createComposeRule
import app.keyboard.textkey.TextKey
import com.syrono.ai.keyboard.app.PermissionActivity
import com.syrono.ai.keyboard.FlorisImeService
import com.syrono.ai.keyboard.ime.ImeUiMode
import com.syrono.ai.keyboard.ime.ImeUiSubType
import com.syrono.ai.keyboard.keyboardManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The mic key of the keyboard, pressed through the keyboard manager as the key layout hands it on. */
@RunWith(RobolectricTestRunner::class)
class VoiceKeyTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun theMicKeyOpensTheVoiceTypingBar() {
        val service = Robolectric.buildService(FlorisImeService::class.java).create().get()
        val manager = service.keyboardManager().value

        manager.onKeyPress(TextKey.voiceInput)

        assertEquals(ImeUiMode.COMMON, manager.activeState.imeUiMode)
        assertEquals(ImeUiSubType.VOICE, manager.activeSubState)
    }

    @Test
    fun withoutMicPermissionTheKeyboardAsksForItInsteadOfDrawingTheBar() {
        val service = Robolectric.buildService(FlorisImeService::class.java).create().get()
        compose.setContent { service.ImeUiWrapper() }

        service.keyboardManager().value.onKeyPress(TextKey.voiceInput)
        compose.waitForIdle()

        val asked = shadowOf(service).nextStartedActivity
        assertEquals(PermissionActivity::class.java.name, asked.component?.className)
        assertEquals(Manifest.permission.RECORD_AUDIO, asked.getStringExtra("extra_permission"))
    }

    @Test
    fun withoutMicPermissionTheKeyboardAsksOnceThoughItRedraws() {
        val service = Robolectric.buildService(FlorisImeService::class.java).create().get()
        compose.setContent { service.ImeUiWrapper() }
        val manager = service.keyboardManager().value

        manager.onKeyPress(TextKey.voiceInput)
        compose.waitForIdle()
        // The keyboard's state changes while the voice bar still waits for the permission.
        manager.onKeyPress(TextKey.shift)
        compose.waitForIdle()

        assertEquals(PermissionActivity::class.java.name, shadowOf(service).nextStartedActivity.component?.className)
        assertNull(shadowOf(service).nextStartedActivity)
    }
}
