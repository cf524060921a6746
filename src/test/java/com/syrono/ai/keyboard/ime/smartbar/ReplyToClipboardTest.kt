package com.syrono.ai.keyboard.ime.smartbar

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.text.InputType
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethod
import android.widget.EditText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.syrono.ai.keyboard.App
import com.syrono.ai.keyboard.FlorisImeService
import com.syrono.ai.keyboard.backend.stub.LocalBackendServer
import com.syrono.ai.keyboard.clipboardManager
import com.syrono.ai.keyboard.nlpManager
import com.syrono.ai.keyboard.subtypeManager
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Text copied while the field is empty is offered in the candidates row; its reply button puts one of the backend's replies in the field, or copies it when the field changed meanwhile. */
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

    private val app: App get() = ApplicationProvider.getApplicationContext()

    @Test
    fun theCopiedTextIsOfferedAndTheReplyToItFillsTheField() {
        val field = offerTheCopiedText()
        compose.onNodeWithText("Reply with clipboard").performClick()
        compose.waitUntil(15_000) { settle(); field.text.isNotEmpty() }

        assertEquals("You're welcome!", field.text.toString())
    }

    @Test
    fun aFieldChangedBeforeTheReplyArrivesKeepsItsTextAndTheReplyIsCopied() {
        val field = offerTheCopiedText()
        compose.onNodeWithText("Reply with clipboard").performClick()
        field.setText("On my way")
        compose.waitUntil(15_000) { settle(); ShadowToast.getTextOfLatestToast() != null }

        assertEquals("Copied to the clipboard", ShadowToast.getTextOfLatestToast())
        assertEquals("On my way", field.text.toString())
        assertEquals("You're welcome!", (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text)
    }

    private fun offerTheCopiedText(): EditText {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().windowFocusChanged(true).get()
        val field = EditText(activity).apply { inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE }
        activity.setContentView(field)
        field.requestFocus()
        val service = Robolectric.buildService(FlorisImeService::class.java).create().get()
        val info = EditorInfo()
        (service.onCreateInputMethodInterface() as InputMethod).startInput(field.onCreateInputConnection(info), info)
        service.onStartInputView(info, false)

        (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
            .setPrimaryClip(ClipData.newPlainText("chat", "Thanks for lunch"))
        compose.waitUntil(5_000) { app.clipboardManager().value.primaryClipFlow.value != null }
        app.nlpManager().value.requestSuggestions(
            app.subtypeManager().value.activeSubtypeFlow.value,
            service.keyboardManager.editorInstance.getExpectedContent(),
        )

        compose.setContent { CandidatesRow() }
        compose.onNodeWithText("Thanks for lunch").assertExists()
        return field
    }

    private fun settle() = repeat(5) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}
