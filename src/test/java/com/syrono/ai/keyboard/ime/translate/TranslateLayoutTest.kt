package com.syrono.ai.keyboard.ime.translate

import android.os.Looper
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import app.keyboard.textkey.TextKey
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

/** The translate key (-217): the selected text in the last picked language, put in its place with Replace. */
@RunWith(RobolectricTestRunner::class)
class TranslateLayoutTest {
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
    fun replacePutsTheTranslationInPlaceOfTheSelection() {
        val (field, service) = compose.startKeyboard()
        service.prefs.chatGpt.lastPickedLanguagesForTranslations.set("French||")

        service.keyboardManager.editorInstance.commitTextWithAutoSpace("hello friend")
        service.keyboardManager.onKeyPress(TextKey.selectAll)
        settle()
        service.onUpdateSelection(0, 0, field.selectionStart, field.selectionEnd, -1, -1)
        settle()
        service.keyboardManager.onKeyPress(TextKey.translate)
        compose.waitUntil(15_000) { runCatching { compose.onNodeWithText("bonjour ami").assertExists() }.isSuccess }
        compose.onNodeWithText("Replace").performClick()
        compose.waitForIdle()
        settle()

        assertEquals("bonjour ami", field.text.toString())
        assertEquals(ImeUiMode.TEXT, service.keyboardManager.activeState.imeUiMode)
    }

    @Test
    fun aLanguagePickedFromTheCardsMenuTranslatesIntoIt() {
        val (field, service) = compose.startKeyboard()
        service.prefs.chatGpt.lastPickedLanguagesForTranslations.set("French||")

        service.keyboardManager.editorInstance.commitTextWithAutoSpace("hello friend")
        service.keyboardManager.onKeyPress(TextKey.selectAll)
        settle()
        service.onUpdateSelection(0, 0, field.selectionStart, field.selectionEnd, -1, -1)
        settle()
        service.keyboardManager.onKeyPress(TextKey.translate)
        compose.waitUntil(15_000) { runCatching { compose.onNodeWithText("bonjour ami").assertExists() }.isSuccess }
        // The card's menu opens with the panel; a language picked there is translated into.
        compose.onNodeWithText("Spanish").performScrollTo().performClick()
        compose.waitUntil(15_000) { runCatching { compose.onNodeWithText("hola amigo").assertExists() }.isSuccess }
        compose.onNodeWithText("Replace").performClick()
        compose.waitForIdle()
        settle()

        assertEquals("hola amigo", field.text.toString())
        assertEquals("Spanish", service.prefs.chatGpt.lastPickedLanguagesForTranslations.get().split("||").last())
    }
}
