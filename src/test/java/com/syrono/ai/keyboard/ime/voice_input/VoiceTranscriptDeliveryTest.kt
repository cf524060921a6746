package com.syrono.ai.keyboard.ime.voice_input

import android.Manifest
import android.app.Application
import android.text.InputType
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethod
import android.widget.EditText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.keyboard.textkey.TextKey
import app.voice.VoiceRecordingViewModelTest
import com.google.firebase.auth.FirebaseAuth
import com.syrono.ai.keyboard.FlorisImeService
import com.syrono.ai.keyboard.backend.stub.LocalBackendServer
import com.syrono.ai.keyboard.clipboardManager
import com.syrono.ai.keyboard.ime.ImeUiMode
import com.syrono.ai.keyboard.ime.settle
import com.syrono.ai.keyboard.ime.startKeyboard
import java.io.File
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The voice bar's transcript: into the field it was spoken for, or to the clipboard when the field moved meanwhile. */
@RunWith(RobolectricTestRunner::class)
class VoiceTranscriptDeliveryTest {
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

    private val app = ApplicationProvider.getApplicationContext<Application>()
    // The stand-in's text for two seconds of speech in the bar's "Auto" language.
    private val spoken = "[2.0 s of speech, ]"

    /** Focuses [field] as the system does for a host app's field (it names the app's package). */
    private fun focus(service: FlorisImeService, field: EditText) {
        field.requestFocus()
        val info = EditorInfo()
        val connection = field.onCreateInputConnection(info)
        info.packageName = "com.example.notes"
        (service.onCreateInputMethodInterface() as InputMethod).startInput(connection, info)
        service.onStartInputView(info, false)
    }

    /**
     * Opens the voice bar on the focused field, speaks two seconds and taps Send; [meanwhile] runs
     * right after the tap, before the main thread (where the transcript lands) runs again.
     */
    private fun speakAndSend(service: FlorisImeService, meanwhile: () -> Unit = {}) {
        service.keyboardManager.onKeyPress(TextKey.voiceInput)
        compose.waitUntil(10_000) { runCatching { compose.onNodeWithContentDescription("Send").assertExists() }.isSuccess }
        // Robolectric's recorder writes no audio: the clip goes where the bar's recorder writes.
        File(app.cacheDir, "audiorecordtest.m4a").writeBytes(VoiceRecordingViewModelTest.wav(samples = 32_000, rate = 16_000))
        val send = compose.onNodeWithContentDescription("Send").fetchSemanticsNode()
        send.config[SemanticsActions.OnClick].action!!.invoke()
        meanwhile()
    }

    /** Runs the main looper (where the transcript lands) until [done] holds, at most 10 s. */
    private fun awaitUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) settle()
        assertTrue(done())
    }

    private fun start(): Pair<EditText, FlorisImeService> {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val (field, service) = compose.startKeyboard { it.hint = "Note" }
        focus(service, field)
        // The keyboard's window is up, as on a device.
        service.onWindowShown()
        return field to service
    }

    @Test
    fun theTranscriptIsWrittenIntoTheFieldItWasSpokenFor() {
        val (field, service) = start()
        speakAndSend(service)
        awaitUntil { field.text.toString() == spoken }
    }

    @Test
    fun withVoiceRetryOffTheTranscriptIsTypedOnceAndTheKeysComeBack() {
        val (field, service) = start()
        service.prefs.smartbar.voiceTypingRetryEnableToggle.set(false)
        speakAndSend(service)
        awaitUntil { field.text.toString() == spoken }
        compose.waitForIdle()

        assertEquals(ImeUiMode.TEXT, service.keyboardManager.activeState.imeUiMode)
        compose.onNodeWithContentDescription("Retry").assertDoesNotExist()
        assertEquals(spoken, field.text.toString())
    }

    @Test
    fun voiceRetryTypesTheRetriedTranscriptInPlaceOfTheFirst() {
        val (field, service) = start()
        service.prefs.smartbar.voiceTypingRetryEnableToggle.set(true)
        try {
            val earlier = "Dear Sam, "
            field.setText(earlier)
            field.setSelection(earlier.length)
            focus(service, field)
            speakAndSend(service)
            awaitUntil { field.text.toString() == earlier + spoken }
            // The field's selection change, reported as the framework does.
            service.onUpdateSelection(earlier.length, earlier.length, field.selectionStart, field.selectionEnd, -1, -1)
            awaitUntil { service.keyboardManager.editorInstance.activeContentFlow.value.text == field.text.toString() }

            // The retry sends the recording again; this time it holds three seconds of speech.
            File(app.cacheDir, "audiorecordtest.m4a").writeBytes(VoiceRecordingViewModelTest.wav(samples = 48_000, rate = 16_000))
            compose.onNodeWithContentDescription("Retry").performClick()
            awaitUntil { field.text.toString() == earlier + "[3.0 s of speech, ]" }
        } finally {
            service.prefs.smartbar.voiceTypingRetryEnableToggle.reset()
        }
    }

    @Test
    fun aRetryThatFailsLeavesTheEarlierTranscriptInTheField() {
        val (field, service) = start()
        service.prefs.smartbar.voiceTypingRetryEnableToggle.set(true)
        // The backend's record of this device's user (the signed-in uid, else the anonymous key).
        val account = { server.user(FirebaseAuth.getInstance().currentUser?.uid ?: "anonymous") }
        try {
            speakAndSend(service)
            awaitUntil { field.text.toString() == spoken }
            service.onUpdateSelection(0, 0, field.selectionStart, field.selectionEnd, -1, -1)
            awaitUntil { service.keyboardManager.editorInstance.activeContentFlow.value.text == field.text.toString() }

            // The free voice minutes run out meanwhile, so the retried transcription fails.
            account()!!.addProperty("voiceSecondsUsed", LocalBackendServer.FREE_VOICE_SECONDS)
            compose.onNodeWithContentDescription("Retry").performClick()
            compose.waitUntil(10_000) {
                compose.onAllNodesWithText("Oops! Something went wrong").fetchSemanticsNodes().isNotEmpty() ||
                    service.keyboardManager.activeState.imeUiMode == ImeUiMode.TEXT
            }
            assertEquals(spoken, field.text.toString())
        } finally {
            account()?.addProperty("voiceSecondsUsed", 0.0)
            service.prefs.smartbar.voiceTypingRetryEnableToggle.reset()
        }
    }

    @Test
    fun whenTheFieldMovedTheTranscriptIsCopiedWithANotice() {
        val (field, service) = start()
        val search = EditText(field.context).apply {
            inputType = InputType.TYPE_CLASS_TEXT
            imeOptions = EditorInfo.IME_ACTION_SEARCH
            hint = "Search"
        }
        (field.parent as ViewGroup).addView(search)
        // While the transcript is on its way the user taps another field of the app.
        speakAndSend(service) { focus(service, search) }

        awaitUntil { app.clipboardManager().value.history.value.all.any { it.text == spoken } }
        assertEquals("Voice dictation in clipboard", ShadowToast.getTextOfLatestToast())
        assertEquals("", field.text.toString())
        assertEquals("", search.text.toString())
    }

    @Test
    fun whenTheKeyboardClosedAndItsFieldWasLeftTheTranscriptIsCopied() {
        val (field, service) = start()
        // While the transcript is on its way the keyboard closes and the field is left.
        speakAndSend(service) {
            service.onWindowHidden()
            service.onFinishInput()
        }

        awaitUntil { app.clipboardManager().value.history.value.all.any { it.text == spoken } }
        assertEquals("", field.text.toString())
    }
}
