/*
 * Clears focus from the focused field when a Back key event arrives, then returns false so the
 * event stays unconsumed and later handlers still receive it; both classId branches behave
 * identically.
 */
package com.syrono.ai.keyboard.app.home.theme

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent

class InputFieldBackKeyHandler(
    val focusManager: FocusManager,
    val classId: Int
) : (Any?)-> Any? {

    override fun invoke(p1: Any?): Any? {
        when (classId) {
        0 -> {
            val event = p1 as KeyEvent
            val keyEvent = (event).nativeKeyEvent
            if (Key(keyEvent.keyCode).equals(Key.Back)) focusManager.clearFocus()
            return false
        }

        else -> {
            val event = p1 as KeyEvent
            val keyEvent = (event).nativeKeyEvent
            if (Key(keyEvent.keyCode).equals(Key.Back)) focusManager.clearFocus()
            return false
        }
    }
    }
}
