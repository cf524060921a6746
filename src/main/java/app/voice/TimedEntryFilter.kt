/*
 * A callable whose behaviour is chosen by kind and uses the two Long values. Kind 0 draws a
 * triangle filled with the first value and outlined with the second. Kind 2 keeps map entries
 * whose tracked word's seq falls in a range. Kinds 1, 3 and higher keep entries whose numeric
 * value is below both bounds.
 */
package app.voice

import app.backup.TrackedWord
import kotlin.math.min

class TimedEntryFilter(val kind: Int, val first: Long, val second: Long) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? =
        when (kind) {
            0 -> {
                val drawScope = o as E0.d_2
                // Triangle over the whole canvas: filled with the first color...
                val squigglePath = C0.k.a()
                // The low 32 bits of i() are read as a float for y, and the high 32 bits for x.
                // The points are (0, low), (high / 2, 0) and (high, low), and c() then closes the
                // path.
                squigglePath.g(0f, Float.fromBits((drawScope.i() and 0xFFFFFFFFL).toInt()))
                squigglePath.f(
                    Float.fromBits((drawScope.i() shr 32).toInt()) / 2f,
                    0f,
                )
                squigglePath.f(
                    Float.fromBits((drawScope.i() shr 32).toInt()),
                    Float.fromBits((drawScope.i() and 0xFFFFFFFFL).toInt()),
                )
                squigglePath.c()
                E0.d_2.t(drawScope, squigglePath, first, null, 60)
                // ...then outlined with the second one.
                val barPath = C0.k.a()
                barPath.g(0f, Float.fromBits((drawScope.i() and 0xFFFFFFFFL).toInt()))
                barPath.f(
                    Float.fromBits((drawScope.i() shr 32).toInt()) / 2f,
                    0f,
                )
                barPath.f(
                    Float.fromBits((drawScope.i() shr 32).toInt()),
                    Float.fromBits((drawScope.i() and 0xFFFFFFFFL).toInt()),
                )
                barPath.c()
                val stroke = E0.h_2(drawScope.a0(1), 0f, 0, 0, null, 30)
                // The second path repeats the same points, so the outline lies exactly on the
                // filled shape.
                E0.d_2.t(drawScope, barPath, second, stroke, 52)
                Unit
            }
            1 -> {
                // With first = 10 and second = 5, the limit is 5, so a value of 4 passes and a
                // value of 5 does not.
                val entry = o as Map.Entry<*, *>
                (entry.value as Number).toLong() < min(first, second)
            }

            2 -> {
                val entry = o as Map.Entry<*, *>
                val key = (entry.value as TrackedWord).seq
                // The lower bound is exclusive. With first = 3 and second = 7, seq 4 through 7
                // pass and seq 3 fails.
                first + 1L <= key && key <= second
            }
            else -> {
                val entry = o as Map.Entry<*, *>
                (entry.value as Number).toLong() < min(first, second)
            }
        }
}
