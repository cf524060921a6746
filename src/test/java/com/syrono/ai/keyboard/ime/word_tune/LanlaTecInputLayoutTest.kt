package com.syrono.ai.keyboard.ime.word_tune

import android.os.Looper
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.test.core.app.ApplicationProvider
import app.backup.AppResolver
import kotlinx.coroutines.runBlocking
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.keyboard.KeyType
import app.keyboard.textkey.TextKey
import app.keyboard.textkey.TextKeyDefaults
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The tone key (-214): the selected text is rewritten in the user's own tone, and the tapped rewrite takes its place; a used-up allowance shows the limit card. */
@RunWith(RobolectricTestRunner::class)
class LanlaTecInputLayoutTest {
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
    fun aRewriteInACustomToneReplacesTheSelection() {
        val (field, service) = compose.startKeyboard()
        service.prefs.chatGpt.customTones.set("friendly")

        service.keyboardManager.editorInstance.commitTextWithAutoSpace("i do not know what to do")
        service.keyboardManager.onKeyPress(TextKey.selectAll)
        settle()
        service.onUpdateSelection(0, 0, field.selectionStart, field.selectionEnd, -1, -1)
        settle()
        service.keyboardManager.onKeyPress(TextKeyDefaults(KeyType.SYSTEM_GUI, -214))
        compose.waitUntil(15_000) { runCatching { compose.onNodeWithText("I don't know what to do!").assertExists() }.isSuccess }
        compose.onNodeWithText("I don't know what to do!").performClick()
        compose.waitForIdle()
        settle()

        assertEquals("I don't know what to do!", field.text.toString())
        assertEquals(ImeUiMode.TEXT, service.keyboardManager.activeState.imeUiMode)
    }

    @Test
    fun aUsedUpFreeAllowanceShowsTheLimitCardWhoseUpgradeOpensThePlans() {
        val (field, service) = compose.startKeyboard()
        runBlocking { AppResolver.resolveApp(ApplicationProvider.getApplicationContext()).syroNoServer.value.signIn("ToneLimit", "password") }
        server.userNamed("ToneLimit")!!.addProperty("tokensUsed", LocalBackendServer.FREE_TOKENS)
        service.keyboardManager.editorInstance.commitTextWithAutoSpace("i do not know")
        service.keyboardManager.onKeyPress(TextKey.selectAll)
        settle()
        service.onUpdateSelection(0, 0, field.selectionStart, field.selectionEnd, -1, -1)
        settle()
        service.keyboardManager.onKeyPress(TextKeyDefaults(KeyType.SYSTEM_GUI, -214))
        compose.waitUntil(15_000) { runCatching { compose.onNodeWithText("Exceeded free word limit").assertExists() }.isSuccess }
        compose.onNodeWithText("Upgrade").performClick()

        assertEquals("selectPlan", shadowOf(service).nextStartedActivity.getStringExtra("destination"))
    }
}
