/*
 * Fills a lazy list with the replies screen. It adds an optional hint row first, then one row per
 * reply, then a spacer and divider once there are two or more replies. The reply rows are built by
 * RepliesItemContent from the same list, property sets, colors and selection callback.
 */
package com.syrono.ai.keyboard.ime.chat_gpt

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Divider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.lib.snygg.SnyggPropertySet
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity

class ChatGptRepliesContent(
    private val entity: PromptEntity?,
    private val list: List<Any?>,
    private val color: Color,
    private val set: SnyggPropertySet,
    private val itemColor: Color,
    private val function: (Any?) -> Unit,
    private val set1: SnyggPropertySet
) : (LazyListScope) -> Unit {
    override fun invoke(LazyColumn: LazyListScope) {
        val taskDescription = entity?.hint
        // The hint row appears only when an entity is present and its hint is non-null. With a
        // null entity the list starts directly with the replies.
        if (taskDescription != null) {
            LazyColumn.item{

                HintItem(
                    textColor = color,
                    taskDescription = taskDescription
                )
            }
        }

        LazyColumn.items(list.size, contentType = ThemeEditorItemKey( i = 12,  list),
            itemContent = RepliesItemContent(list, set, itemColor, color, function,set1))

        // Example: one reply adds no divider, while three replies get the spacer and divider after
        // the third row.
        if (list.size > 1) {
            LazyColumn.item {
                Spacer(modifier = Modifier.height(20.dp))
                Divider(
                    thickness = 1.dp,
                    modifier = Modifier.padding(horizontal = 16.dp).padding(top = 10.dp, bottom = 70.dp)
                )
            }
        }
    }
}
