package app.handwriting

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.positionChange

/**
 * Feeds one pointer's stroke to [ImeSettings]: starts it at the first down,
 * extends it with every historical and current sample of that pointer, and
 * ends it once the pointer is lifted or no longer reported.
 */
suspend fun AwaitPointerEventScope.frameDrawLoop() {
    // requireUnconsumed = false lets a down already consumed by another handler still start a
    // stroke.
    val first = awaitFirstDown(requireUnconsumed = false)
    first.consume()
    ImeSettings.startStroke(first.position.x, first.position.y, first.uptimeMillis)
    val strokeId = first.id
    try {
        while (true) {
            // Only the first pointer's id is followed; if it is no longer reported, the stroke
            // ends.
            val s = awaitPointerEvent().changes.firstOrNull { it.id == strokeId } ?: break
            for (sample in s.historical) {
                ImeSettings.extendStroke(sample.position.x, sample.position.y, sample.uptimeMillis)
            }
            // Events without movement add no duplicate point.
            if (s.positionChange() != Offset.Zero) {
                ImeSettings.extendStroke(s.position.x, s.position.y, s.uptimeMillis)
            }
            s.consume()
            if (!s.pressed) break
        }
    } finally {
        // Runs on lift, a lost pointer or cancellation, so every started stroke ends.
        ImeSettings.endStroke()
    }
}
