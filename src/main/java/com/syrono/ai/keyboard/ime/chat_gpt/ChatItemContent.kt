/*
 * Renders one assistant chat answer from a list by index and hands it to ChatItemAssistant with
 * 12dp vertical padding. The replace action is a remembered ReplaceClickAction, so the same
 * instance survives recompositions until the callback or the item changes.
 */
package com.syrono.ai.keyboard.ime.chat_gpt

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.syrono.ai.keyboard.lib.snygg.SnyggPropertySet


/** One assistant answer in the chat list, with its replace action. */
@Composable
fun LazyItemScope.ChatListItem(
    items: List<ChatItem>,
    index: Int,
    smartActionStyle: SnyggPropertySet,
    surfaceColor: Color,
    contentColor: Color,
    onReplaceClicked: (String) -> Unit,
    smartActionButtonStyle: SnyggPropertySet,
) {
    // Indexing throws if index is outside the list, so callers must keep it in range.
    val item = items[index]
    val modifier = Modifier.padding(vertical = 12.dp)
    val onReplace = remember(onReplaceClicked, item) { ReplaceClickAction(onReplaceClicked, item) }
    ChatItemAssistant(
        modifier,
        smartActionStyle,
        item,
        onReplace,
        smartActionButtonStyle,
        surfaceColor,
        contentColor,
    )
}

/**
 * Zero-argument handler that, when invoked, passes the captured item's text to the replace
 * callback.
 */
class ReplaceClickAction(
    private val onClick: (String) -> Unit,
    private val item: ChatItem,
) : Function0<Unit> {
    override fun invoke() {
        onClick(item.text)
    }
}
