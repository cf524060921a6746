package com.syrono.ai.keyboard.ime.smartbar

import android.os.Looper
import android.view.inputmethod.BaseInputConnection
import android.widget.EditText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.autocorrect.DictionaryProvider
import app.autocorrect.PredictionManager
import app.correction.TestPack
import app.keyboard.KeyType
import app.keyboard.textkey.TextKeyDefaults
import com.syrono.ai.keyboard.FlorisImeService
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.ime.keyboard.KeyboardManager
import com.syrono.ai.keyboard.ime.settle
import com.syrono.ai.keyboard.ime.startKeyboard
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.rules.TemporaryFolder
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayInputStream
import java.io.File

/** A typed word with an emoji match offers the emoji among its candidates (the last column at the latest), and a tap types it after the word. */
@RunWith(RobolectricTestRunner::class)
class EmojiRowTest {
    @get:Rule
    val compose = createComposeRule()

    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun aTypedWordsEmojiMatchIsOfferedAndTypedAfterIt() {
        // The English pack with its emoji terms (cl_en_US.emojis.txt: emoji;;terms;;rank).
        PredictionManager.setInstance(null)
        val ctlm = File(tmp.root, "cl_en_US.ctlm")
        TestPack.write(ctlm, "en_US", listOf("the", "fire", "first"), listOf(10, 40, 50), emptyList())
        val engine = DictionaryProvider.getInstance(ApplicationProvider.getApplicationContext())
        engine.packStore.install("en_US", ByteArrayInputStream(TestPack.zip(ctlm.readBytes(), files = mapOf("cl_en_US.emojis.txt" to "\ud83d\udd25;;fire|flame;;5"))), 1)
        val (field, service) = compose.startKeyboard()
        compose.waitUntil(10_000) { settle(); engine.isEngineLoaded() }
        typeAndTapEmoji(field, service, "fire", "\ud83d\udd25")
    }

    @Test
    fun theShippedPacksEmojiTakesTheLastColumnAfterAWordsManyCompletions() {
        // The English pack the first start installs: "love" has eight completions before its emoji.
        PredictionManager.setInstance(null)
        val engine = DictionaryProvider.getInstance(ApplicationProvider.getApplicationContext())
        val (field, service) = compose.startKeyboard()
        compose.waitUntil(10_000) { settle(); engine.isEngineLoaded() }
        typeAndTapEmoji(field, service, "love", "\ud83e\udd70")
    }

    private fun typeAndTapEmoji(field: EditText, service: FlorisImeService, word: String, emoji: String) {
        var selection = 0
        for (c in word) {
            service.keyboardManager.onKeyPress(TextKeyDefaults(KeyType.CHARACTER, c.code, c.toString()))
            shadowOf(Looper.getMainLooper()).idle()
            // the field's selection change, reported as the framework does
            service.onUpdateSelection(selection, selection, field.selectionStart, field.selectionEnd,
                BaseInputConnection.getComposingSpanStart(field.text), BaseInputConnection.getComposingSpanEnd(field.text))
            selection = field.selectionStart
            settle()
        }
        compose.waitUntil(10_000) { settle(); compose.onAllNodesWithText(emoji).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(emoji).performClick()
        settle()
        assertEquals("$word $emoji", field.text.toString().trim())
        PredictionManager.setInstance(null)
    }
}
