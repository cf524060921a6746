package com.syrono.ai.keyboard.ime.sentenceSuggestion

import android.app.Activity
import android.os.Looper
import android.text.InputType
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethod
import android.widget.EditText
import androidx.compose.ui.test.junit4.createComposeRule
import app.config.remoteConfigDefaults
import app.keyboard.KeyType
import app.keyboard.textkey.TextKeyDefaults
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.syrono.ai.keyboard.FlorisImeService
import com.syrono.ai.keyboard.backend.stub.LocalBackendServer
import com.syrono.ai.keyboard.ime.smartbar.CandidatesRow
import com.syrono.ai.keyboard.nextSentenceSuggestionManager
import org.junit.AfterClass
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Next-sentence suggestion: a sentence typed on the keyboard brings the next words from the backend; a tap on them inserts them. */
@RunWith(RobolectricTestRunner::class)
class NextSentenceSuggestionManagerTest {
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
    fun aSentenceTypedOnTheKeyboardShowsTheNextWordsAndATapInsertsThem() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(
            remoteConfigDefaults() + mapOf("frc_enable_next_sentence_suggestion" to true)
        )
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val field = EditText(activity).apply { inputType = InputType.TYPE_CLASS_TEXT }
        activity.setContentView(field)
        field.requestFocus()
        val ime = Robolectric.buildService(FlorisImeService::class.java).create().get()
        val info = EditorInfo()
        (ime.onCreateInputMethodInterface() as InputMethod).startInput(field.onCreateInputConnection(info), info)
        ime.onStartInputView(info, false)
        val manager = ime.nextSentenceSuggestionManager().value
        manager.prefs.correction.nextSentenceCompletion.set(true)
        compose.setContent { CandidatesRow() }
        // The manager's collector must be listening before the text is sent (the flow keeps no replay).
        while (manager.textFlow.subscriptionCount.value == 0) Thread.sleep(10)
        compose.waitForIdle()

        "see you soon. see ".forEach { ime.keyboardManager.onKeyPress(TextKeyDefaults(KeyType.CHARACTER, it.code, it.toString())) }
        repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertEquals("see you soon. see ", field.text.toString())
        ime.onUpdateSelection(0, 0, field.selectionStart, field.selectionEnd, -1, -1)
        compose.waitUntil(10_000) {
            shadowOf(Looper.getMainLooper()).idle()
            manager.showSuggestion.value
        }

        assertEquals("you soon see you", manager.currentSuggestion.value)

        compose.onNodeWithText("you soon see you").performClick()
        repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertEquals("see you soon. see you soon see you", field.text.toString())
    }
}
