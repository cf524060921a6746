package com.syrono.ai.keyboard.ime.voice_input

import android.Manifest
import android.app.Application
import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.height
import androidx.compose.ui.unit.width
import androidx.test.core.app.ApplicationProvider
import app.keyboard.textkey.TextKey
import app.voice.VoiceLanguageCatalogue
import com.syrono.ai.keyboard.backend.stub.LocalBackendServer
import com.syrono.ai.keyboard.ime.startKeyboard
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The mic key's voice bar on the keyboard: room for its hint and its row, and a language list that leaves Send in place. */
@RunWith(RobolectricTestRunner::class)
class VoiceBarLayoutTest {
    companion object {
        private lateinit var server: LocalBackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            server = LocalBackendServer.start("test-passphrase")
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = server.stop()
    }

    @get:Rule
    val compose = createComposeRule()

    @Test
    fun theBarGivesSendAndTheLanguageChipTheirSizeAndThePickerLeavesSendInPlace() {
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val (_, service) = compose.startKeyboard()
        service.keyboardManager.onKeyPress(TextKey.voiceInput)
        compose.waitUntil(10_000) { runCatching { compose.onNodeWithContentDescription("Send").assertExists() }.isSuccess }

        val send = compose.onNodeWithContentDescription("Send", useUnmergedTree = true).getUnclippedBoundsInRoot()
        val chip = compose.onNodeWithText("Auto").getUnclippedBoundsInRoot()
        assertTrue("chip height ${chip.height}", chip.height > 0.dp)

        compose.onNodeWithText("Auto").performClick()
        compose.waitUntil(5_000) { runCatching { compose.onNodeWithText("Spanish").assertExists() }.isSuccess }
        val sendOpen = compose.onNodeWithContentDescription("Send", useUnmergedTree = true).getUnclippedBoundsInRoot()
        assertEquals(send, sendOpen)
        assertTrue("send ${sendOpen.width} x ${sendOpen.height}", sendOpen.width >= 24.dp && sendOpen.height >= 24.dp)
    }

    @Test
    fun thePickerListsTheServedVoiceCatalogue() {
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val (_, service) = compose.startKeyboard()
        // The app fetches the catalogue at its start (v1/voiceLanguages on the local backend).
        compose.waitUntil(10_000) { VoiceLanguageCatalogue.active.value.version == "local-1" }
        service.keyboardManager.onKeyPress(TextKey.voiceInput)
        compose.waitUntil(10_000) { runCatching { compose.onNodeWithText("Auto").assertExists() }.isSuccess }

        compose.onNodeWithText("Auto").performClick()
        compose.waitUntil(5_000) { runCatching { compose.onNodeWithText("Spanish").assertExists() }.isSuccess }
        // Bengali is in the bundled list only; the served catalogue has no such language.
        compose.onNodeWithText("Bengali").assertDoesNotExist()
    }
}
