package com.syrono.ai.keyboard.ime.smartbar

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ApplicationProvider
import app.spelling.WordCandidate
import app.userdictionary.UserDictionaryManager
import com.syrono.ai.keyboard.App
import com.syrono.ai.keyboard.nlpManager
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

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
}
