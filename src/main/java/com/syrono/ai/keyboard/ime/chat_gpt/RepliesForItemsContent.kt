/*
 * Adds one lazy-list row per entry of list, with each row built by RepliesForItemContent from the
 * same list, property set, callback and flag. An empty list adds no rows.
 */
package com.syrono.ai.keyboard.ime.chat_gpt

import androidx.compose.foundation.lazy.LazyListScope
import com.syrono.ai.keyboard.lib.snygg.SnyggPropertySet

class RepliesForItemsContent(
    private val list: List<Any?>,
    private val set: SnyggPropertySet,
    private val function: (Any?) -> Unit,
    private val flag: Boolean
) : (LazyListScope) -> Unit {
    override fun invoke(l: LazyListScope) {
        l.items(
            list.size, itemContent = RepliesForItemContent(
                list,
                set,
                function,
                flag
            )
        )
    }
}
