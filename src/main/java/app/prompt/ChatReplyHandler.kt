package app.prompt

import app.ui.compose.ReplyTone
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import com.syrono.ai.keyboard.promptLib.PromptCategory

/**
 * Single-argument handler used by the chat reply screen.
 *
 * @property replyState State holding the categories in mode 0 and written in the other modes.
 * @property replyText Second state, passed to each category item or written alongside [replyState].
 * @property mode 0 adds one row item per category, 1 stores the selected reply type, any other value stores a response text.
 * @constructor Creates a ChatReplyHandler instance with the specified states.
 */
class ChatReplyHandler(
    val replyState: MutableState<Any?>, val replyText: MutableState<Any?>, val mode: Int
) : (Any?) -> Unit {
    /**
     * Handles the argument according to [mode].
     *
     * @param input A LazyListScope in mode 0, a ReplyTone in mode 1, otherwise a response String.
     * */
    override fun invoke(input: Any?) {
        // The mode is fixed at construction, so an instance always takes the same branch; an
        // argument of the wrong type throws ClassCastException at the casts below.
        when (mode) {
            0 -> {
                // Each category becomes its own lazy-list item, in iteration order, and an empty
                // category list adds no items.
                val scope = input as LazyListScope
                (replyState.value as Iterable<PromptCategory>).map { category ->
                    scope.item {
                        PromptCategoryItem(category, replyText)
                    }
                }
            }
            1 -> {
                replyState.value = input as ReplyTone
                // Choosing a reply type always clears the second state.
                replyText.value = null
            }
            else -> {
                // Both states get the same text, one as a TextFieldValue and the other as the
                // plain String.
                replyState.value = TextFieldValue(input as String)
                replyText.value = input
            }
        }
    }
}
