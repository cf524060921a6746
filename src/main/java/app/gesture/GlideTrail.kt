package app.gesture

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

/** The path of the finger during a glide, drawn over the keys until the glide ends. */
class GlideTrail {
    private val points = mutableStateListOf<Offset>()

    fun add(point: Offset) {
        points.add(point)
    }

    fun clear() {
        points.clear()
    }

    fun draw(scope: DrawScope, color: Color) = with(scope) {
        val width = 4.dp.toPx()
        for (i in 1 until points.size) {
            drawLine(color, points[i - 1], points[i], strokeWidth = width, cap = StrokeCap.Round)
        }
    }
}
