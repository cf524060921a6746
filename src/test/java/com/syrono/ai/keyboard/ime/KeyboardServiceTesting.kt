package com.syrono.ai.keyboard.ime

import android.app.Activity
import android.os.Looper
import android.text.InputType
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethod
import android.widget.EditText
import androidx.compose.ui.test.junit4.ComposeContentTestRule
import com.syrono.ai.keyboard.FlorisImeService
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Starts the keyboard service on a focused text field ([prepare]d first) of a new activity and shows its UI in this rule. */
fun ComposeContentTestRule.startKeyboard(prepare: (EditText) -> Unit = {}): Pair<EditText, FlorisImeService> {
    val activity = Robolectric.buildActivity(Activity::class.java).setup().windowFocusChanged(true).get()
    val field = EditText(activity).apply { inputType = InputType.TYPE_CLASS_TEXT }.also(prepare)
    activity.setContentView(field)
    field.requestFocus()
    val service = Robolectric.buildService(FlorisImeService::class.java).create().get()
    val info = EditorInfo()
    (service.onCreateInputMethodInterface() as InputMethod).startInput(field.onCreateInputConnection(info), info)
    service.onStartInputView(info, false)
    setContent { service.ImeUiWrapper() }
    return field to service
}

/** Lets the main looper and the field's background reads catch up. */
fun settle() = repeat(10) {
    shadowOf(Looper.getMainLooper()).idle()
    Thread.sleep(20)
}
