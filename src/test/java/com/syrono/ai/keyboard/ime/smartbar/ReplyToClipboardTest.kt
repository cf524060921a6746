package com.syrono.ai.keyboard.ime.smartbar

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.syrono.ai.keyboard.backend.stub.LocalBackendServer
import com.syrono.ai.keyboard.ime.settle
import com.syrono.ai.keyboard.ime.startKeyboard
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Text copied while the keyboard shows on an empty field is offered in the candidates row; its reply button puts the backend's reply in the field. */
@RunWith(RobolectricTestRunner::class)
class ReplyToClipboardTest {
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
    fun theCopiedTextIsOfferedAndTheReplyToItFillsTheField() {
        val (field, service) = compose.startKeyboard()
        settle()
        (service.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
            .setPrimaryClip(ClipData.newPlainText("chat", "Can you send me the report by Friday?"))
        compose.waitUntil(5_000) { settle(); compose.onAllNodesWithText("Can you send me the report by Friday?").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Reply with clipboard").performClick()
        compose.waitUntil(15_000) { settle(); field.text.isNotEmpty() }

        assertEquals("Yes, Friday works for me.", field.text.toString().lines().first())
    }
}
