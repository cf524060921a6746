package com.syrono.ai.keyboard.ime.smartbar

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.EditText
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
import org.robolectric.shadows.ShadowToast

/** Text copied while the keyboard shows on an empty field is offered in the candidates row; its reply button puts one of the backend's replies in the field, or copies it when the field changed meanwhile. */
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
        val (field, _) = offerTheCopiedText()
        compose.onNodeWithText("Reply with clipboard").performClick()
        compose.waitUntil(15_000) { settle(); field.text.isNotEmpty() }

        assertEquals("You're welcome!", field.text.toString())
    }

    @Test
    fun aFieldChangedBeforeTheReplyArrivesKeepsItsTextAndTheReplyIsCopied() {
        val (field, clipboard) = offerTheCopiedText()
        compose.onNodeWithText("Reply with clipboard").performClick()
        field.setText("On my way")
        compose.waitUntil(15_000) { settle(); ShadowToast.getTextOfLatestToast() != null }

        assertEquals("Copied to the clipboard", ShadowToast.getTextOfLatestToast())
        assertEquals("On my way", field.text.toString())
        assertEquals("You're welcome!", clipboard.primaryClip!!.getItemAt(0).text)
    }

    private fun offerTheCopiedText(): Pair<EditText, ClipboardManager> {
        val (field, service) = compose.startKeyboard()
        settle()
        val clipboard = service.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("chat", "Thanks for lunch"))
        compose.waitUntil(5_000) { settle(); compose.onAllNodesWithText("Thanks for lunch").fetchSemanticsNodes().isNotEmpty() }
        return field to clipboard
    }
}
