package com.syrono.ai.keyboard.ime.smartbar

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.keyboard.KeyType
import app.keyboard.textkey.TextKeyDefaults
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.ime.keyboard.KeyboardManager
import com.syrono.ai.keyboard.ime.settle
import com.syrono.ai.keyboard.ime.startKeyboard
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The emoji key opens the media panel; its emoji tab is the emoji layout, whose smartbar is the emoji row: a tapped emoji is typed and leads the row. */
@RunWith(RobolectricTestRunner::class)
class EmojiRowTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun theEmojiKeyShowsTheRowAndATappedEmojiIsTyped() {
        val (field, service) = compose.startKeyboard()
        service.keyboardManager.onKeyPress(TextKeyDefaults(KeyType.CHARACTER, KeyboardManager.KEY_EMOJI, ""))
        settle()
        compose.onNodeWithText(service.getString(R.string.media_tab_emoji)).performClick()
        settle()
        // No emoji used yet: the row offers its default set.
        compose.onNodeWithText("\ud83d\ude02").performClick()
        settle()
        assertEquals("\ud83d\ude02", field.text.toString().trim())

        // The used emoji now leads the row in place of the defaults.
        compose.waitUntil(5_000) { compose.onAllNodesWithText("\ud83d\ude00").fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithText("\ud83d\ude02").assertExists()
    }
}
