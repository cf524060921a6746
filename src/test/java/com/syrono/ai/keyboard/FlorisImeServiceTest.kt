package com.syrono.ai.keyboard

import android.app.Activity
import android.os.Looper
import android.text.InputType
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethod
import android.widget.EditText
import app.keyboard.KeyType
import app.keyboard.textkey.TextKeyDefaults
import com.syrono.ai.keyboard.app.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.syrono.ai.keyboard.ime.landscapeinput.LandscapeInputUiMode
import org.junit.Assert.assertFalse

@RunWith(RobolectricTestRunner::class)
class FlorisImeServiceTest {
    private lateinit var field: EditText
    private lateinit var service: FlorisImeService
    private lateinit var info: EditorInfo

    @Before
    fun startOnField() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        field = EditText(activity).apply { inputType = InputType.TYPE_CLASS_TEXT }
        activity.setContentView(field)
        field.requestFocus()
        service = Robolectric.buildService(FlorisImeService::class.java).create().get()
        info = EditorInfo()
        val connection = field.onCreateInputConnection(info)
        (service.onCreateInputMethodInterface() as InputMethod).startInput(connection, info)
    }

    private fun settle() {
        repeat(10) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun inputViewTypesKeysIntoTheField() {
        assertTrue(service.onCreateInputView() is ComposeInputView)
        val session = FlorisImeService.inputSessionId.value
        service.onStartInputView(info, false)
        assertEquals(session + 1, FlorisImeService.inputSessionId.value)
        assertSame(service, FlorisImeService.currentInputMethodService())
        service.keyboardManager.onKeyPress(TextKeyDefaults(KeyType.CHARACTER, 'h'.code, "h"))
        service.keyboardManager.onKeyPress(TextKeyDefaults(KeyType.CHARACTER, 'i'.code, "i"))
        settle()
        assertEquals("hi", field.text.toString())
    }

    @Test
    fun openMainActivityStartsTheAppOnTheRouteFromTheKeyboard() {
        service.onStartInputView(info, false)
        FlorisImeService.openMainActivity("selectPlan")
        val started = shadowOf(service).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component?.className)
        assertEquals("selectPlan", started.getStringExtra("destination"))
        assertTrue(started.getBooleanExtra("com.syrono.ai.keyboard.extra.FROM_KEYBOARD", false))
    }

    @Test
    @Config(qualifiers = "land")
    fun theLandscapeSettingDecidesTheExtractedField() {
        service.prefs.keyboard.landscapeInputUiMode.set(LandscapeInputUiMode.NEVER_SHOW)
        assertFalse(service.onEvaluateFullscreenMode())
        service.prefs.keyboard.landscapeInputUiMode.set(LandscapeInputUiMode.ALWAYS_SHOW)
        assertTrue(service.onEvaluateFullscreenMode())
    }
}
