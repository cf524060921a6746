package com.syrono.ai.keyboard.ime.grammar

import android.app.Activity
import android.os.Looper
import android.text.InputType
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethod
import android.widget.EditText
import androidx.compose.ui.test.assertIsEnabled
import androidx.test.core.app.ApplicationProvider
import app.backup.AppResolver
import kotlinx.coroutines.runBlocking
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.keyboard.KeyType
import app.keyboard.textkey.TextKey
import app.keyboard.textkey.TextKeyDefaults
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

/** The grammar panel with text handed in (as notes does), and from the keyboard's grammar key (-216): correct it, then replace; a used-up allowance shows the limit card. */
@RunWith(RobolectricTestRunner::class)
class GrammarInputLayoutTest {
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

    /** The keyboard on a field holding [text] (all of it selected when [selectAll]), its grammar key (-216) pressed and the correction ready. */
    private fun correctWithTheGrammarKey(text: String, selectAll: Boolean): Pair<EditText, FlorisImeService> {
        val (field, service) = compose.startKeyboard()
        service.keyboardManager.editorInstance.commitTextWithAutoSpace(text)
        if (selectAll) service.keyboardManager.onKeyPress(TextKey.selectAll)
        settle()
        service.onUpdateSelection(0, 0, field.selectionStart, field.selectionEnd, -1, -1)
        settle()
        service.keyboardManager.onKeyPress(TextKeyDefaults(KeyType.SYSTEM_GUI, -216))
        waitForReplace()
        return field to service
    }

    private fun waitForReplace() = compose.waitUntil(15_000) { runCatching { compose.onNodeWithText("Replace").assertIsEnabled() }.isSuccess }

    @Test
    fun replaceHandsBackTheCorrectedText() {
        var replaced: String? = null
        compose.setContent {
            GrammarInputLayout(inputText = "i dont know   what to do", onTextReplaced = { replaced = it }, onDismiss = {})
        }
        compose.waitUntil(10_000) {
            runCatching { compose.onNodeWithText("Replace").assertIsEnabled() }.isSuccess
        }
        compose.onNodeWithText("Replace").performClick()
        assertEquals("I don't know what to do.", replaced)
    }

    @Test
    fun theGrammarKeyCorrectsTheSelectionInTheField() {
        val (field, service) = correctWithTheGrammarKey("i dont know   what to do", selectAll = true)
        compose.onNodeWithText("Replace").performClick()
        compose.waitForIdle()
        settle()

        assertEquals("I don't know what to do.", field.text.toString())
        assertEquals(ImeUiMode.TEXT, service.keyboardManager.activeState.imeUiMode)
    }

    @Test
    fun theGrammarKeyCorrectsTheWholeFieldWhenNothingIsSelected() {
        val (field, service) = correctWithTheGrammarKey("i dont know   what to do", selectAll = false)
        compose.onNodeWithText("Replace").performClick()
        compose.waitForIdle()
        // the field's selection change, reported as the framework does
        service.onUpdateSelection(24, 24, field.selectionStart, field.selectionEnd, -1, -1)
        settle()

        assertEquals("I don't know what to do.", field.text.toString())
    }

    @Test
    fun theRephraseProfileSpellsTheContractionsOut() {
        val (field, service) = correctWithTheGrammarKey("i dont know", selectAll = true)
        compose.onNodeWithText("📝 Rephrase").performClick()
        compose.waitForIdle()
        waitForReplace()
        compose.onNodeWithText("Replace").performClick()
        compose.waitForIdle()
        settle()

        assertEquals("I do not know.", field.text.toString())
        service.prefs.chatGpt.lastPickedGrammarProfile.set("fix_grammar")
    }

    @Test
    fun aUsedUpFreeAllowanceShowsTheLimitCardWhoseUpgradeOpensThePlans() {
        val (_, service) = compose.startKeyboard()
        runBlocking { AppResolver.resolveApp(ApplicationProvider.getApplicationContext()).syroNoServer.value.signIn("Limit", "password") }
        val user = server.userNamed("Limit")!!
        val used = user.get("tokensUsed").asLong
        user.addProperty("tokensUsed", LocalBackendServer.FREE_TOKENS)
        try {
            service.keyboardManager.editorInstance.commitTextWithAutoSpace("i dont know")
            settle()
            service.keyboardManager.onKeyPress(TextKeyDefaults(KeyType.SYSTEM_GUI, -216))
            compose.waitUntil(15_000) { runCatching { compose.onNodeWithText("Exceeded free word limit").assertExists() }.isSuccess }
            compose.onNodeWithText("Upgrade").performClick()

            assertEquals("selectPlan", shadowOf(service).nextStartedActivity.getStringExtra("destination"))
        } finally {
            user.addProperty("tokensUsed", used)
        }
    }
}
