package com.syrono.ai.keyboard.ime.media.emoji

import android.app.Activity
import android.text.InputType
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethod
import android.widget.EditText
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.syrono.ai.keyboard.App
import com.syrono.ai.keyboard.FlorisImeService
import com.syrono.ai.keyboard.ime.smartbar.EmojiRow
import dev.patrickgold.jetpref.datastore.model.PreferenceData
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The smartbar's emoji row: a tapped emoji is typed into the field and becomes the row's recently used list. */
@RunWith(RobolectricTestRunner::class)
class EmojiRecentlyUsedTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun aTappedEmojiIsTypedAndReplacesTheDefaultsAsRecentlyUsed() {
        val app = ApplicationProvider.getApplicationContext<App>()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val field = EditText(host).apply { inputType = InputType.TYPE_CLASS_TEXT }
        host.setContentView(field)
        field.requestFocus()
        val service = Robolectric.buildService(FlorisImeService::class.java).create().get()
        val info = EditorInfo()
        (service.onCreateInputMethodInterface() as InputMethod).startInput(field.onCreateInputConnection(info), info)
        service.onStartInputView(info, false)

        @Suppress("UNCHECKED_CAST")
        val recents = app.prefs.media.emojiRecentlyUsed as PreferenceData<List<String>>
        compose.setContent { EmojiRow(Modifier) }
        compose.onNodeWithText("\ud83d\ude02").performClick()

        compose.waitUntil(10_000) { recents.get() == listOf("\ud83d\ude02") }
        compose.waitUntil(10_000) { compose.onAllNodesWithText("\ud83d\ude00").fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithText("\ud83d\ude02").assertExists()
        assertEquals("\ud83d\ude02", field.text.toString().trim())
    }
}
