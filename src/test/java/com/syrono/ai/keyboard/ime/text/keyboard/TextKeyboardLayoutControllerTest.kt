package com.syrono.ai.keyboard.ime.text.keyboard

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Vibrator
import com.syrono.ai.keyboard.app.florisPreferenceModel
import android.os.Looper
import android.os.SystemClock
import android.text.InputType
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethod
import android.widget.EditText
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.runEmptyComposeUiTest
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import com.syrono.ai.keyboard.app.MainActivity
import app.currency.KeyboardMode
import app.extension.ChatPromptEntry
import app.keyboard.switcher.KeyboardSwitcherCallback
import app.keyboard.switcher.LanguageRow
import app.pointers.LanguageTag
import app.subtype.Subtype
import app.subtype.SubtypeLayoutMap
import app.input.ShiftState
import app.keyboard.textkey.KeyEntry
import app.keyboard.textkey.KeyboardState
import app.keyboard.textkey.TextKeyDefaults
import com.syrono.ai.keyboard.FlorisImeService
import com.syrono.ai.keyboard.ime.keyboard.KeyboardManager
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The text keyboard on a real field: the service starts on the field, the keyboard is computed
 * for the active subtype, and touches on the laid-out keys type into the field.
 * Native graphics: the legacy text layout moves an arrow key's cursor to the line start.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TextKeyboardLayoutControllerTest {
    private lateinit var field: EditText
    private lateinit var service: FlorisImeService
    private lateinit var controller: TextKeyboardLayoutController
    private val keyboardManager: KeyboardManager get() = service.keyboardManager
    private var time = 0L
    private var lastSelection = 0

    @Before
    fun startOnField() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().windowFocusChanged(true).get()
        field = EditText(activity).apply { inputType = InputType.TYPE_CLASS_TEXT }
        activity.setContentView(field)
        field.requestFocus()
        service = Robolectric.buildService(FlorisImeService::class.java).create().get()
        val info = EditorInfo()
        val connection = field.onCreateInputConnection(info)
        (service.onCreateInputMethodInterface() as InputMethod).startInput(connection, info)
        service.onStartInputView(info, false)
        controller = TextKeyboardLayoutController(service)
        time = SystemClock.uptimeMillis()
    }

    /** Lets the keyboard be computed again and lays it out on 1000 x 400 px. */
    private fun keyboard(): KeyboardState {
        repeat(10) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val keyboard = keyboardManager.activeKeyboard.value
        val template = KeyEntry(TextKeyDefaults()).apply { baseSpec.width = 100f; baseSpec.height = 100f }
        template.layoutSpec.copyFrom(template.baseSpec)
        keyboard.applyLayout(1000f, 400f, template, locked = false)
        controller.keyboard = keyboard
        controller.size = Size(1000f, 400f)
        return keyboard
    }

    private fun press(code: Int, holdMs: Long = 50L, slideTo: Int = 0) {
        val key = keyboard().keys().first { it.data.code == code }
        val x = key.touchBounds.center.x
        val y = key.touchBounds.center.y
        time += 1000L
        val down = time
        controller.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        if (slideTo > 0) {
            controller.onTouchEvent(MotionEvent.obtain(down, down + holdMs, MotionEvent.ACTION_MOVE, x + slideTo * key.touchBounds.width, y, 0))
        }
        controller.onTouchEvent(MotionEvent.obtain(down, down + holdMs, MotionEvent.ACTION_UP, x, y, 0))
        report()
    }

    /** Tells the service where the field's cursor now is, as the framework does after an edit. */
    private fun report() {
        repeat(5) { shadowOf(Looper.getMainLooper()).idle() }
        val selection = field.selectionEnd
        service.onUpdateSelection(lastSelection, lastSelection, selection, selection, -1, -1)
        lastSelection = selection
        repeat(5) { shadowOf(Looper.getMainLooper()).idle() }
    }

    @Test
    fun tapsTypeLettersAndHoldingAKeyTypesFromItsPopup() {
        press('h'.code)
        press('i'.code)
        assertEquals("hi", field.text.toString())
        // Held past the long-press delay: the popup's first key, the hint (e's digit of the number row).
        press('e'.code, holdMs = 500L)
        assertEquals("hi3", field.text.toString())
        // Held and slid two keys to the right: a's eight popup keys are two rows of four, the hint @ over
        // the key starting the lower row (@ ã å ā, with á à â ä above it), so the third key of that row.
        press('a'.code, holdMs = 500L, slideTo = 2)
        assertEquals("hi3å", field.text.toString())
        press(KeyboardManager.KEY_DELETE)
        assertEquals("hi3", field.text.toString())
    }

    @Test
    fun shiftCapsLockAndTheSymbolLayer() {
        press(KeyboardManager.KEY_SHIFT)
        press('a'.code)
        press('b'.code)
        assertEquals("Ab", field.text.toString())
        // Two quick taps lock the caps: every letter stays upper case.
        press(KeyboardManager.KEY_SHIFT)
        press(KeyboardManager.KEY_SHIFT)
        assertEquals(ShiftState.CAPS_LOCK, keyboardManager.activeState.inputShiftState)
        press('c'.code)
        press('d'.code)
        assertEquals("AbCD", field.text.toString())

        press(KeyboardManager.KEY_VIEW_SYMBOLS)
        assertEquals(KeyboardMode.SYMBOLS, keyboard().getMode())
        press('1'.code)
        // The first currency slot of the symbol layer types the dollar sign for en-US.
        press(-801)
        assertEquals("AbCD1$", field.text.toString())
        press(KeyboardManager.KEY_VIEW_CHARACTERS)
        assertEquals(KeyboardMode.CHARACTERS, keyboard().getMode())
    }

    @Test
    fun aKeyPressVibratesAsTheFeedbackSettingsSay() {
        val prefs by florisPreferenceModel()
        prefs.inputFeedback.hapticEnabled.set(true)
        prefs.inputFeedback.hapticFeatKeyPress.set(true)
        prefs.inputFeedback.hapticVibrationDuration.set(30)
        press('q'.code)
        val vibrator = service.applicationContext.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        assertEquals(30L, shadowOf(vibrator).milliseconds)
        assertEquals("q", field.text.toString())
    }

    @Test
    fun pickingALanguageInTheSwitcherMakesItsLayoutTheKeyboard() {
        val subtypeManager = keyboardManager.subtypeManager
        val german = Subtype.DEFAULT.copy(
            primaryLocale = LanguageTag.from("de", "DE"),
            layoutMap = SubtypeLayoutMap(characters = ChatPromptEntry("org.florisboard.layouts", "qwertz")),
        )
        subtypeManager.addSubtype(german)
        val row = subtypeManager.subtypes.first { it.primaryLocale.language == "de" }
        KeyboardSwitcherCallback(service, 0).invoke(LanguageRow(row, "Deutsch", "qwertz"))
        assertEquals("de", subtypeManager.activeSubtype.primaryLocale.language)
        // The keys now come from the QWERTZ layout.
        assertEquals("qwertzuiop", keyboard().rows[0].joinToString("") { it.data.label })
    }

    @Test
    fun swipingLeftOnTheSpaceBarMovesTheCursor() {
        press('a'.code)
        press('b'.code)
        // Default setting: a swipe to the left on the space bar moves the cursor one to the left.
        val space = keyboard().keys().first { it.data.code == 32 }
        val y = space.touchBounds.center.y
        time += 1000L
        val down = time
        controller.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, space.touchBounds.right - 10f, y, 0))
        controller.onTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_MOVE, space.touchBounds.left - 150f, y, 0))
        controller.onTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, space.touchBounds.left - 150f, y, 0))
        report()
        press('c'.code)
        assertEquals("acb", field.text.toString())
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp") // a phone's screen: the settings' preview field leaves the row free
    @OptIn(ExperimentalTestApi::class)
    fun theSpaceBarSwipeUpPickedInTheGestureSettingsInsertsASpaceOrMovesTheCursorToTheStart() {
        fun pick(action: String) = runEmptyComposeUiTest {
            ActivityScenario.launch<MainActivity>(Intent(field.context, MainActivity::class.java).putExtra("destination", "settings/gestures")).use {
                onNodeWithText("Space bar swipe up").performScrollTo().performClick()
                onNodeWithText(action).performScrollTo().performClick()
                waitForIdle()
            }
        }
        fun swipeUpOnSpace() {
            val space = keyboard().keys().first { it.data.code == 32 }
            val x = space.touchBounds.center.x
            time += 1000L
            controller.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, space.touchBounds.center.y, 0))
            controller.onTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_MOVE, x, space.touchBounds.top - 150f, 0))
            controller.onTouchEvent(MotionEvent.obtain(time, time + 200, MotionEvent.ACTION_UP, x, space.touchBounds.top - 150f, 0))
            report()
        }
        press('a'.code)
        press('b'.code)
        pick("Insert space")
        swipeUpOnSpace()
        press('c'.code)
        assertEquals("ab c", field.text.toString())
        pick("Move cursor start of page")
        swipeUpOnSpace()
        press('e'.code)
        assertEquals("eab c", field.text.toString())
    }
}
