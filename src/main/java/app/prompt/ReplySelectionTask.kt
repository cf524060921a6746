package app.prompt

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.delay

/**
 * Background task that selects the whole reply text for a moment, then moves the cursor to its end
 */
class ReplySelectionTask(private val content: MutableState<TextFieldValue>) {
    suspend fun run() {
        // The range 0 to length selects the whole text; empty text gives an empty range at 0.
        content.value = TextFieldValue(
            content.value.text,
            TextRange(0, content.value.text.length)
        )
        delay(300)

        // Length is read again after the 300 ms wait, so text changed meanwhile still puts the
        // cursor at its new end; 12 characters give TextRange(12, 12).
        val newSelection = content.value.text.length
        content.value = TextFieldValue(
            content.value.text,
            TextRange(newSelection, newSelection)
        )
    }
}
