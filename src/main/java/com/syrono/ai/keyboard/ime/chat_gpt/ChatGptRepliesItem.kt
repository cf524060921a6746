/*
 * Renders one reply from the list as a tappable reply item and hands that reply's text back
 * through onReplaceClicked when it is clicked.
 */
package com.syrono.ai.keyboard.ime.chat_gpt

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.syrono.ai.keyboard.lib.snygg.SnyggPropertySet

@Composable
fun LazyItemScope.ChatGptRepliesItem(
    responses: List<String>,
    smartActionStyle: SnyggPropertySet,
    onReplaceClicked: (String) -> Unit,
    isFromNotes: Boolean,
    index: Int,
) {
    // Throws IndexOutOfBoundsException if index is outside responses, so the caller must pass a
    // valid position.
    val response = responses[index]

    // Keyed on both the callback and the text, so the click lambda is rebuilt only when either one
    // changes, not on every recomposition.
    val onClickReply =
        remember(onReplaceClicked, response) {
            { onReplaceClicked(response) }
        }

    ReplyAssistant(
        smartActionStyle = smartActionStyle,
        text = response,
        onClick = onClickReply,
        isFromNotes = isFromNotes
    )
}
