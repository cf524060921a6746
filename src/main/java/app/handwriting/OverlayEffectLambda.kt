/*
 * Attaches a HandwritingSession at a position kept in values. Kind 0 runs as a disposable effect
 * and attaches only once a positive x has been stored. Other kinds store a new position first and
 * then attach there.
 */
package app.handwriting

import android.content.Context
import androidx.compose.runtime.DisposableEffectScope
import app.subtype.Subtype

class OverlayEffectLambda(
    val values: FloatArray,
    val context: Context,
    val model: Subtype,
    val tag: String,
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val scope = p1 as DisposableEffectScope
            if (values[0] > 0f) HandwritingSession.attach(context, model, tag, values[0], values[1])
            scope.onDispose {}
        }
        else -> {
            val pos = (p1 as s1.l).a
            // The packed long holds x in its upper 32 bits and y in its lower 32 bits, and each is
            // read as an int.
            val x = (pos ushr 32).toInt().toFloat()
            val y = (pos and 0xFFFFFFFFL).toInt().toFloat()
            values[0] = x
            values[1] = y
            HandwritingSession.attach(context, model, tag, x, y)
            Unit
        }
    }
}
