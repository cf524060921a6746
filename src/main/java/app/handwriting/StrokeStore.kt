package app.handwriting

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.input.pointer.PointerInputScope

/** The pad's strokes as HandwritingSession holds them: touches feed the session, and its strokes are drawn. */
object StrokeStore {
    val strokes get() = HandwritingSession.strokes

    /** Each touch from down to up is one stroke: start on down, extend on each move, end on up. */
    suspend fun collectStrokes(scope: PointerInputScope) = scope.awaitEachGesture {
        val down = awaitFirstDown()
        HandwritingSession.startStroke(down.position.x, down.position.y, down.uptimeMillis)
        do {
            val event = awaitPointerEvent()
            event.changes.forEach {
                if (it.pressed) HandwritingSession.extendStroke(it.position.x, it.position.y, it.uptimeMillis)
                it.consume()
            }
        } while (event.changes.any { it.pressed })
        HandwritingSession.endStroke()
    }

    /** Draws every stroke as joined line segments; the session's revision is read so a new point redraws. */
    fun drawStrokes(scope: DrawScope, width: Float, color: Color) {
        HandwritingSession.revision
        strokes.forEach { stroke ->
            for (i in 1 until stroke.xs.size) {
                scope.drawLine(
                    color, Offset(stroke.xs.getElement(i - 1), stroke.ys.getElement(i - 1)),
                    Offset(stroke.xs.getElement(i), stroke.ys.getElement(i)), width, StrokeCap.Round,
                )
            }
        }
    }
}
