package com.syrono.ai.keyboard.ime.keyboard

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.text.InputType
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethod
import android.widget.EditText
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.runEmptyComposeUiTest
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import app.input.ShiftState
import app.keyboard.KeyType
import app.keyboard.textkey.TextKeyDefaults
import app.quickactions.ActionNode
import com.syrono.ai.keyboard.FlorisImeService
import com.syrono.ai.keyboard.app.MainActivity
import com.syrono.ai.keyboard.ime.ImeUiMode
import com.syrono.ai.keyboard.ime.onehanded.OneHandedMode
import editor.KeyboardTextEditor
import editor.TextRange
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The keyboard service on a focused sentence-capitalising field: key presses and quick actions as a user taps them. */
@RunWith(RobolectricTestRunner::class)
class KeyboardEditingTest {
    private lateinit var field: EditText
    private lateinit var service: FlorisImeService
    private val keyboard get() = service.keyboardManager
    private val editor: KeyboardTextEditor get() = keyboard.editorInstance
    private var lastSelection = TextRange(0, 0)

    @Before
    fun startOnField() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().windowFocusChanged(true).get()
        field = EditText(activity).apply { inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES }
        activity.setContentView(field)
        field.requestFocus()
        service = Robolectric.buildService(FlorisImeService::class.java).create().get()
        val info = EditorInfo()
        val reads = editor.fieldReadCount()
        (service.onCreateInputMethodInterface() as InputMethod).startInput(field.onCreateInputConnection(info), info)
        service.onStartInputView(info, false)
        settle { editor.fieldReadCount() > reads && synced() }
    }

    private fun synced(): Boolean {
        val content = editor.activeContentFlow.value
        return editor.newestExpectedContent() == null && content.selection == TextRange(field.selectionStart, field.selectionEnd) &&
            content.textBeforeSelection == field.text.substring(0, field.selectionStart)
    }

    // runs the main looper until [done] holds, telling the service each selection change of the field as the framework does
    private fun settle(done: () -> Boolean = ::synced) {
        val deadline = System.currentTimeMillis() + 10_000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            val selection = TextRange(field.selectionStart, field.selectionEnd)
            if (selection != lastSelection) {
                service.onUpdateSelection(lastSelection.start, lastSelection.end, selection.start, selection.end,
                    BaseInputConnection.getComposingSpanStart(field.text), BaseInputConnection.getComposingSpanEnd(field.text))
                lastSelection = selection
            }
            Thread.sleep(10)
        } while (!done() && System.currentTimeMillis() < deadline)
    }

    private fun press(code: Int, label: String = "") {
        keyboard.onKeyPress(TextKeyDefaults(if (code > 0) KeyType.CHARACTER else KeyType.FUNCTION, code, label).compute(keyboard.activeEvaluator.value))
        settle()
    }

    private fun type(text: String) = text.forEach { press(it.code, it.toString()) }

    // a tap on the quick action of the default row with [code] (or, without a code, [label])
    private fun tapAction(code: Int, label: String = "") {
        val action = service.prefs.smartbar.actionArrangement.get().getDynamicActions().plus(listOfNotNull(service.prefs.smartbar.actionArrangement.get().getStickyAction()))
            .first { it is ActionNode && it.node.code == code && it.node.label == label }
        action.prepare(service)
        action.execute(service)
        settle()
    }

    @Test
    fun quickActionsOfTheDefaultRowDoWhatTheyShow() {
        type("ab ")
        tapAction(-25)
        assertEquals(0, field.selectionStart)
        tapAction(-26)
        assertEquals(3, field.selectionStart)
        tapAction(-21)
        assertTrue(field.selectionStart < 3)

        tapAction(-213)
        assertEquals(ImeUiMode.CLIPBOARD, keyboard.activeState.imeUiMode)
        tapAction(0, "search")
        assertEquals(ImeUiMode.EMOJI_SEARCH, keyboard.activeState.imeUiMode)
        tapAction(0, "one_handed_mode")
        assertEquals(OneHandedMode.END, service.prefs.keyboard.oneHandedMode.get())
        tapAction(12307)
        assertTrue(keyboard.activeState.hasFlag(32768L))

        tapAction(-302)
        assertEquals("settings/theme", shadowOf(service).nextStartedActivity.getStringExtra("destination"))
        tapAction(-301)
        assertEquals("settings", shadowOf(service).nextStartedActivity.getStringExtra("destination"))
    }

    @Test
    fun eachSentenceStartsShifted() {
        type("hi. the")
        assertEquals("Hi. The", field.text.toString())
        assertEquals(ShiftState.UNSHIFTED, keyboard.activeState.inputShiftState)
    }

    @Test
    fun withAutoCapitalisationOffNoSentenceStartsShifted() {
        service.prefs.correction.autoCapitalization.set(false)
        // The field is started again, as the framework starts the keyboard on a focused field.
        val info = EditorInfo()
        (service.onCreateInputMethodInterface() as InputMethod).restartInput(field.onCreateInputConnection(info), info)
        service.onStartInputView(info, true)
        settle()
        type("hi. the? yes")
        service.prefs.correction.autoCapitalization.set(true)
        assertEquals("hi. the? yes", field.text.toString())
    }

    @Test
    fun cutRightAfterCopyDeletesNothingAndCutTakesTheSelection() {
        type("hello world")
        field.setSelection(0, 5)
        settle()
        press(KeyboardManager.KEY_COPY)
        press(KeyboardManager.KEY_CUT)
        // the copy left the cursor after the copied word: nothing is selected, so nothing is cut
        assertEquals("Hello world", field.text.toString())
        field.setSelection(6, 11)
        settle()
        press(KeyboardManager.KEY_CUT)
        assertEquals("Hello ", field.text.toString())
    }

    @Test
    fun deleteAfterAnEmojiWithASkinToneRemovesTheWholeEmoji() {
        field.setText("ok \uD83D\uDC4D\uD83C\uDFFD")
        field.setSelection(field.length())
        settle()
        press(KeyboardManager.KEY_DELETE)
        assertEquals("ok ", field.text.toString())
    }

    @Test
    fun typingAfterTheAppMovesTheCursorToTheStartComposesOnlyUpToTheCursor() {
        type("hello world")
        field.setSelection(0)
        settle()
        type("ab")
        assertEquals("abhello world", field.text.toString().lowercase())
        assertEquals(0, BaseInputConnection.getComposingSpanStart(field.text))
        assertEquals(2, BaseInputConnection.getComposingSpanEnd(field.text))
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp") // a phone's screen: the settings' preview field leaves the row free
    @OptIn(ExperimentalTestApi::class)
    fun twoQuickSpacesAfterAWordEndTheSentenceWhileDoubleSpacePeriodIsOn() {
        fun tapDoubleSpacePeriod() = runEmptyComposeUiTest {
            ActivityScenario.launch<MainActivity>(Intent(field.context, MainActivity::class.java).putExtra("destination", "settings/typing")).use {
                onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Double space period"))
                onNodeWithText("Double space period").performClick()
                waitForIdle()
            }
        }
        tapDoubleSpacePeriod()
        type("hi  ")
        assertEquals("Hi  ", field.text.toString())
        tapDoubleSpacePeriod()
        type("ok  ")
        assertEquals("Hi  ok. ", field.text.toString())
    }
}
