package app.voice

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass

/** Feeds the changes of every pointer event, seen in the final pass, to [press] until cancelled. */
internal fun pressEventCollector(press: PressTracker): suspend AwaitPointerEventScope.() -> Unit = {
    while (true) {
        // The final pass runs after the initial and main passes of every handler.
        val event = awaitPointerEvent(PointerEventPass.Final)
        // The loop never exits on its own; only cancelling the scope stops it.
        press.updateDownTime(event.changes)
    }
}
