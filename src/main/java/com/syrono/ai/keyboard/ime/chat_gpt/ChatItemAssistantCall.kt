/*
 * Holds ChatItemAssistant's seven arguments so the call can be passed as a function of a Composer
 * and an Int. Invoke forwards them in declared order with the composer and ignores the Int.
 */
package com.syrono.ai.keyboard.ime.chat_gpt

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.syrono.ai.keyboard.lib.snygg.SnyggPropertySet

class ChatItemAssistantCall(
    private val modifier: Modifier,
    private val set: SnyggPropertySet,
    private val item: ChatItem,
    private val function: () -> Unit,
    private val set1: SnyggPropertySet,
    private val color: Color,
    private val color1: Color
) : (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        ChatItemAssistant(modifier, set, item, function, set1, color, color1, p1)
    }
}
