package com.syrono.ai.keyboard.ime.smartbar

import android.app.Activity
import android.os.Looper
import android.text.InputType
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethod
import android.widget.EditText
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.syrono.ai.keyboard.FlorisImeService
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EmojiRowTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun aTappedEmojiIsTypedAndBecomesRecentlyUsed() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val field = EditText(activity).apply { inputType = InputType.TYPE_CLASS_TEXT }
        activity.setContentView(field)
        field.requestFocus()
        val service = Robolectric.buildService(FlorisImeService::class.java).create().get()
        val info = EditorInfo()
        (service.onCreateInputMethodInterface() as InputMethod).startInput(field.onCreateInputConnection(info), info)
        service.onStartInputView(info, false)

        compose.setContent { EmojiRow(Modifier) }
        // No emoji used yet: the row offers its default set.
        compose.onNodeWithText("\ud83d\ude02").performClick()
        repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertEquals("\ud83d\ude02", field.text.toString().trim())

        // The used emoji now leads the row in place of the defaults.
        compose.waitUntil(5_000) { compose.onAllNodesWithText("\ud83d\ude00").fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithText("\ud83d\ude02").assertExists()
    }
}
