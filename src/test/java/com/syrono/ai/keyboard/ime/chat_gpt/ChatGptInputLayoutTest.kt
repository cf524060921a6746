package com.syrono.ai.keyboard.ime.chat_gpt

import android.app.Activity
import android.os.Looper
import android.text.InputType
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethod
import android.widget.EditText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.keyboard.KeyType
import app.keyboard.textkey.TextKey
import app.keyboard.textkey.TextKeyDefaults
import app.config.remoteConfigDefaults
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.syrono.ai.keyboard.FlorisImeService
import com.syrono.ai.keyboard.backend.stub.LocalBackendServer
import com.syrono.ai.keyboard.ime.ImeUiMode
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import com.syrono.ai.keyboard.ime.settle
import com.syrono.ai.keyboard.ime.startKeyboard
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The assistant key (-215) on the keyboard: the selected text is asked, and the tapped answer takes its place. */
@RunWith(RobolectricTestRunner::class)
class ChatGptInputLayoutTest {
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
    fun theAnswerToTheSelectedTextReplacesIt() {
        val (field, service) = compose.startKeyboard()

        service.keyboardManager.editorInstance.commitTextWithAutoSpace("12 * 3")
        service.keyboardManager.onKeyPress(TextKey.selectAll)
        settle()
        service.onUpdateSelection(0, 0, field.selectionStart, field.selectionEnd, -1, -1)
        settle()
        service.keyboardManager.onKeyPress(TextKeyDefaults(KeyType.SYSTEM_GUI, -215))
        compose.waitUntil(15_000) { runCatching { compose.onNodeWithText("36").assertExists() }.isSuccess }
        compose.onNodeWithText("36").performClick()
        compose.waitForIdle()
        settle()

        assertEquals("36", field.text.toString())
        assertEquals(ImeUiMode.TEXT, service.keyboardManager.activeState.imeUiMode)
    }

    @Test
    fun aBuiltInPromptSendsItsIdAndTheAnswerFollowsIt() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(remoteConfigDefaults() + mapOf("frc_prompts_list" to
            """[{"id":"formal","name":"Formal","prompt":"","icon":"","description":"","isFavorite":false,
                "isAddedToKeyboard":true,"hint":"","category":"writing","isPopular":false,"popularity":0}]"""))
        val (field, service) = compose.startKeyboard()

        service.keyboardManager.editorInstance.commitTextWithAutoSpace("i can't come")
        service.keyboardManager.onKeyPress(TextKey.selectAll)
        settle()
        service.onUpdateSelection(0, 0, field.selectionStart, field.selectionEnd, -1, -1)
        settle()
        service.keyboardManager.onKeyPress(TextKeyDefaults(KeyType.SYSTEM_GUI, -215))
        compose.waitUntil(15_000) { runCatching { compose.onNodeWithText("Formal").assertExists() }.isSuccess }
        compose.onNodeWithText("Formal").performClick()
        compose.waitUntil(15_000) { runCatching { compose.onNodeWithText("I cannot come.").assertExists() }.isSuccess }
        compose.onNodeWithText("I cannot come.").performClick()
        compose.waitForIdle()
        settle()

        assertEquals("I cannot come.", field.text.toString())
    }

    @Test
    fun theReplyPromptOffersRepliesInThreeMoods() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(remoteConfigDefaults() + mapOf("frc_prompts_list" to
            """[{"id":"reply_single","name":"Reply","prompt":"","icon":"","description":"","isFavorite":false,
                "isAddedToKeyboard":true,"hint":"","category":"writing","isPopular":false,"popularity":0}]"""))
        val (field, service) = compose.startKeyboard()

        service.keyboardManager.editorInstance.commitTextWithAutoSpace("thanks a lot")
        service.keyboardManager.onKeyPress(TextKey.selectAll)
        settle()
        service.onUpdateSelection(0, 0, field.selectionStart, field.selectionEnd, -1, -1)
        settle()
        service.keyboardManager.onKeyPress(TextKeyDefaults(KeyType.SYSTEM_GUI, -215))
        compose.waitUntil(15_000) { runCatching { compose.onNodeWithText("Reply").assertExists() }.isSuccess }
        compose.onNodeWithText("Reply").performClick()
        compose.waitUntil(15_000) { runCatching { compose.onNodeWithText("Great! You're welcome!").assertExists() }.isSuccess }
        compose.onNodeWithText("Great! You're welcome!").performClick()
        compose.waitForIdle()
        settle()

        assertEquals("Great! You're welcome!", field.text.toString())
    }
}
