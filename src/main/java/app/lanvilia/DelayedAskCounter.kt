package app.lanvilia

import editor.KeyboardTextEditor
import flows.FlowAdapter

/**
 * If the ask is awaiting a field, waits on the editor info flow (limited to 2000 ms),
 * then increments the field-starts counter.
 */
internal suspend fun delayedAskCounter(ask: ReplyController, editorInstance: KeyboardTextEditor) {
    if (ask.getAwaitingField().value) {
        jc.E_2.N(2000L) { val infoFlow = editorInstance.getInfoFlow(); val adapted = FlowAdapter(infoFlow, 1); app.flow2.S_2.k(adapted) }
        // The counter goes up only after the wait returns, and only while a field is awaited.
        val counter = ask.getFieldStarts()
        counter.intValue = counter.intValue + 1
    }
}
