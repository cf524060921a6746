/*
 * Binds one ReplyTypes value to a selection callback so it can run with no arguments.
 */
package com.syrono.ai.keyboard.ime.chat_gpt

import com.syrono.ai.keyboard.ime.clever_reply.ReplyTypes

class ReplyTypesSelectAction(
    private val onSelect: (ReplyTypes) -> Unit,
    private val types: ReplyTypes
) : () -> Unit {
    override fun invoke() {
        onSelect.invoke(types)
    }
}
