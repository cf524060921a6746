package com.syrono.ai.keyboard.ime.smartbar

import android.app.Activity
import android.os.Looper
import android.view.inputmethod.BaseInputConnection
import android.text.InputType
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethod
import android.widget.EditText
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onRoot
import android.content.Intent
import androidx.test.core.app.ActivityScenario
import com.syrono.ai.keyboard.app.MainActivity
import com.syrono.ai.keyboard.ime.settle
import com.syrono.ai.keyboard.ime.startKeyboard
import androidx.test.core.app.ApplicationProvider
import app.autocorrect.DictionaryProvider
import app.autocorrect.PredictionManager
import app.correction.TestPack
import app.keyboard.KeyType
import app.keyboard.textkey.TextKeyDefaults
import app.spelling.WordCandidate
import app.userdictionary.UserDictionaryManager
import com.syrono.ai.keyboard.App
import com.syrono.ai.keyboard.FlorisImeService
import com.syrono.ai.keyboard.nlpManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.rules.TemporaryFolder
import java.io.ByteArrayInputStream
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CandidatesRowTest {
    @get:Rule
    val compose = createComposeRule()

    @get:Rule
    val tmp = TemporaryFolder()

    private val app: App get() = ApplicationProvider.getApplicationContext()

    @Test
    fun candidatesAreShownAndALongPressAddsTheWordToTheUserDictionary() {
        app.nlpManager().value.internalSuggestions =
            Pair(1L, listOf(WordCandidate("smartbarword", 1.0, isPresentInDictionary = false)))

        compose.setContent { CandidatesRow() }
        compose.onNodeWithText("smartbarword").assertIsDisplayed().performTouchInput { longClick() }

        // The word is written by a coroutine the long press starts.
        compose.waitUntil(5_000) {
            runBlocking { UserDictionaryManager.getInstance(app).getAllWords() }.any { it.word == "smartbarword" }
        }
    }

    @Test
    fun aPressThatSlidesOffACandidateAddsNoWord() {
        app.nlpManager().value.internalSuggestions = Pair(1L, listOf(
            WordCandidate("slidword", 1.0, isPresentInDictionary = false), WordCandidate("heldword", 1.0, isPresentInDictionary = false)))

        compose.setContent { CandidatesRow() }
        // the finger leaves the candidate before the long-press delay: the gesture is cancelled
        compose.onNodeWithText("slidword").performTouchInput { down(center); moveTo(Offset(centerX, bottom + height)); up() }
        compose.onNodeWithText("heldword").performTouchInput { longClick() }

        compose.waitUntil(5_000) {
            runBlocking { UserDictionaryManager.getInstance(app).getAllWords() }.any { it.word == "heldword" }
        }
        assertFalse(runBlocking { UserDictionaryManager.getInstance(app).getAllWords() }.any { it.word == "slidword" })
    }

    @Test
    fun aTappedCandidateIsCommittedIntoTheField() {
        // The English pack the keyboard's engine loads; its candidates fill the row as the word is typed.
        PredictionManager.setInstance(null)
        val ctlm = File(tmp.root, "cl_en_US.ctlm")
        TestPack.write(ctlm, "en_US", listOf("the", "weather", "world"), listOf(10, 40, 50), emptyList())
        val zip = TestPack.zip(ctlm.readBytes())
        val engine = DictionaryProvider.getInstance(app)
        engine.packStore.install("en_US", ByteArrayInputStream(zip), 1)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val field = EditText(activity).apply { inputType = InputType.TYPE_CLASS_TEXT }
        activity.setContentView(field)
        field.requestFocus()
        val service = Robolectric.buildService(FlorisImeService::class.java).create().get()
        val info = EditorInfo()
        val editor = service.keyboardManager.editorInstance
        val reads = editor.fieldReadCount()
        (service.onCreateInputMethodInterface() as InputMethod).startInput(field.onCreateInputConnection(info), info)
        service.onStartInputView(info, false)
        await { editor.fieldReadCount() > reads && engine.isEngineLoaded() }
        var selection = 0
        for (c in "wea") {
            service.keyboardManager.onKeyPress(TextKeyDefaults(KeyType.CHARACTER, c.code, c.toString()))
            shadowOf(Looper.getMainLooper()).idle()
            // the field's selection change, reported as the framework does; the editor reads the field back
            service.onUpdateSelection(selection, selection, field.selectionStart, field.selectionEnd,
                BaseInputConnection.getComposingSpanStart(field.text), BaseInputConnection.getComposingSpanEnd(field.text))
            selection = field.selectionStart
            await { editor.newestExpectedContent() == null && editor.activeContentFlow.value.textBeforeSelection.toString() == field.text.substring(0, selection) }
        }
        await { app.nlpManager().value.internalSuggestions.second.any { it.text.toString() == "weather" } }

        compose.setContent { CandidatesRow() }
        compose.onNodeWithText("weather").performClick()
        repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

        assertEquals("weather", field.text.toString().trim())
        PredictionManager.setInstance(null)
    }

    @Test
    fun theOnboardingScreensSuggestionsSwitchEmptiesAndRefillsTheStrip() {
        PredictionManager.setInstance(null)
        val (field, service) = compose.startKeyboard()
        compose.waitUntil(10_000) { settle(); DictionaryProvider.getInstance(app).isEngineLoaded() }
        var selection = 0
        for (c in "hel") {
            val key = compose.onAllNodesWithText(c.toString()).fetchSemanticsNodes().maxBy { it.boundsInRoot.top }.boundsInRoot.center
            compose.onRoot().performTouchInput { click(key) }
            compose.waitForIdle()
            // the field's selection change, reported as the framework does
            service.onUpdateSelection(selection, selection, field.selectionStart, field.selectionEnd,
                BaseInputConnection.getComposingSpanStart(field.text), BaseInputConnection.getComposingSpanEnd(field.text))
            selection = field.selectionStart
            settle()
        }
        val hello = { compose.onAllNodesWithText("hello").fetchSemanticsNodes().isNotEmpty() }
        compose.waitUntil(10_000) { settle(); hello() }

        ActivityScenario.launch<MainActivity>(Intent(app, MainActivity::class.java).putExtra("destination", "onBoardingKeyboardSettingsScreen")).use {
            compose.waitUntil(10_000) { compose.onAllNodesWithText("Suggestions").fetchSemanticsNodes().isNotEmpty() }
            // The switch is the clickable node on the title's row (of the screen's switches, the title's siblings).
            val row = compose.onNodeWithText("Suggestions").fetchSemanticsNode().boundsInRoot
            val switches = hasClickAction() and hasAnySibling(hasText("Suggestions"))
            val id = compose.onAllNodes(switches).fetchSemanticsNodes().single { it.boundsInRoot.center.y in row.top..row.bottom }.id
            val switch = compose.onNode(SemanticsMatcher("the Suggestions switch") { it.id == id })
            switch.performClick()
            compose.waitUntil(10_000) { settle(); !hello() }
            switch.performClick()
            compose.waitUntil(10_000) { settle(); hello() }
        }
        app.prefs.suggestion.autoCorrection.reset()
        PredictionManager.setInstance(null)
    }

    // runs the main looper until [done] holds (at most 10 s)
    private fun await(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
