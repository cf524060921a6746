/*
 * Pairs one captured Long with several uses chosen by kind. These are drawing an icon, testing or
 * filtering map values and pairs against a cutoff, and pruning clipboard sync timestamps. Kinds 1
 * and 2 treat a value equal to the stored Long as expired, while kinds 4, 5 and 6 compare
 * strictly.
 */
package app.floatingbutton

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import app.sync2.ClipboardSyncStore
import app.dictionary4.Respelling

class TimeFilterFunction(private val timestamp: Long, private val kind: Int) : (Any?) -> Any? {
    /**
     * Selects the final pruning branch through kind 8.
     */
    constructor(timestamp: Long, store: ClipboardSyncStore) : this(timestamp, 8)

    override fun invoke(p1: Any?): Any? = when (kind) {
        // In this case the stored value is a packed color: a stroked circle with a horizontal line through it
        0 -> { val canvas = p1 as DrawScope; with(canvas) { val strokeWidth = 1.8.dp.toPx(); val stroke = Stroke(width = strokeWidth); val radius = size.height / 2f - strokeWidth; drawCircle(color = Color(timestamp.toULong()), radius = radius, style = stroke); val middle = size.height / 2f; val halfLength = radius * 0.55f; drawLine(Color(timestamp.toULong()), Offset(middle - halfLength, middle), Offset(halfLength + middle, middle), strokeWidth, StrokeCap.Round) }; Unit }
        1 -> {
            val map = p1 as MutableMap<Any?, Any?>
            map.entries.removeAll { (_, v) -> (v as Number).toLong() <= timestamp }
            Unit
        }
        2 -> {
            val (_, value) = p1 as Map.Entry<Any?, Any?>
            (value as Number).toLong() <= timestamp
        }
        4, 5 -> {
            val (_, second) = p1 as Pair<Any?, Any?>
            (second as Number).toLong() < timestamp
        }
        6 -> {
            val (_, value) = p1 as Map.Entry<Any?, Respelling>
            value.generation < timestamp
        }
        else -> {
            val map = p1 as MutableMap<Any?, Long>
            // One year in milliseconds
            val removeBefore = timestamp - 31536000000L
            // An empty map skips both the age filter and the size trim.
            val first = map.values.firstOrNull()
            if (first != null) {
                map.entries.removeAll { it.value < removeBefore }
                ClipboardSyncStore.trimToLimit(map as MutableMap<String, Long>)
            }
            Unit
        }
    }
}
