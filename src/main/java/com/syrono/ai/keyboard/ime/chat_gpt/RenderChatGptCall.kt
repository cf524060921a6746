/*
 * Bundles the seventeen arguments of RenderChatGpt so the call can be passed as a function of a
 * Composer and an Int. Invoke forwards them positionally in declared order, then the composer. The
 * Int is ignored.
 */
package com.syrono.ai.keyboard.ime.chat_gpt

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import com.syrono.ai.keyboard.ime.clever_reply.ReplyTypes
import com.syrono.ai.keyboard.backend.ReplySingleResponses
import com.syrono.ai.keyboard.lib.snygg.SnyggPropertySet
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity

class RenderChatGptCall(
    private val set: SnyggPropertySet,
    private val list: List<Any?>,
    private val state: MutableState<Any?>,
    private val function: (ReplyTypes) -> Unit,
    private val set1: SnyggPropertySet,
    private val list1: List<Any?>,
    private val entity: PromptEntity?,
    private val function1: (Any?) -> Unit,
    private val types: ReplyTypes,
    private val function2: (Any?) -> Unit,
    private val function3: () -> Unit,
    private val text: String,
    private val flag: Boolean,
    private val responses: ReplySingleResponses,
    private val color: Color,
    private val color1: Color,
    private val flag1: Boolean
) : (Composer, Int) -> Unit {
    /**
     * The order here must match RenderChatGpt's parameter list. Several neighbours share a type
     * (set and set1, function1 and function2, color and color1, flag and flag1), so swapping two
     * of them would still compile but pass the wrong value.
     */
    override fun invoke(p1: Composer, p2: Int) {
        RenderChatGpt(
            set,
            list,
            state,
            function,
            set1,
            list1,
            entity,
            function1,
            types,
            function2,
            function3,
            text,
            flag,
            responses,
            color,
            color1,
            flag1,
            p1
        )
    }
}
