/*
 * Declares one lazy-list item per entry of the list held in listState. The same list instance is
 * passed to the count, the content-type lambda and the item content, so all three agree on its
 * size. The cast throws if the state holds null or a non-List.
 */
package com.syrono.ai.keyboard.app.signIn

import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.runtime.MutableState
import kotlin.Lazy

class ThemeEditorListContent(
    private val listState: MutableState<Any?>,
    private val keyboard: Lazy<*>,
    private val state1: MutableState<Any?>,
    private val state2: MutableState<Any?>,
    private val state3: MutableState<Any?>,
    private val state4: MutableState<Any?>
) : (LazyListIntervalContent) -> Unit {
    override fun invoke(p1: LazyListIntervalContent) {
        val size = listState.value as List<*>
        val count = size.size
        val factory = ThemeEditorItemContentType(4, size)
        val type: LocalizationItemContent = LocalizationItemContent(
            size,
            listState,
            keyboard,
            state1,
            state2,
            state3,
            state4
        )
        // With no key, items are identified by position, so inserting or removing entries shifts
        // the identity of every later item.
        p1.items(
            count = count,
            key = null,
            contentType = factory,
            itemContent = type
        )
    }
}
