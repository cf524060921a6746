package com.syrono.ai.keyboard.ime.smartbar

import android.app.Activity
import android.os.Looper
import android.text.InputType
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethod
import android.widget.EditText
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ApplicationProvider
import app.spelling.WordCandidate
import app.userdictionary.UserDictionaryManager
import com.syrono.ai.keyboard.App
import com.syrono.ai.keyboard.FlorisImeService
import com.syrono.ai.keyboard.nlpManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CandidatesRowTest {
    @get:Rule
    val compose = createComposeRule()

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
    fun aTappedCandidateIsCommittedIntoTheField() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val field = EditText(activity).apply { inputType = InputType.TYPE_CLASS_TEXT }
        activity.setContentView(field)
        field.requestFocus()
        val service = Robolectric.buildService(FlorisImeService::class.java).create().get()
        val info = EditorInfo()
        (service.onCreateInputMethodInterface() as InputMethod).startInput(field.onCreateInputConnection(info), info)
        service.onStartInputView(info, false)
        app.nlpManager().value.internalSuggestions = Pair(2L, listOf(WordCandidate("weather", 1.0)))

        compose.setContent { CandidatesRow() }
        compose.onNodeWithText("weather").performClick()
        repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

        assertEquals("weather", field.text.toString().trim())
    }
}
