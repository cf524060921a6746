/*
 * Builds a fling-finished log message from the distance and velocity refs; kind 0 labels it decay
 * and any other kind spring.
 */
package app.lazy.snap

import kotlin.jvm.internal.Ref

internal class FlingFinishedLog(val distance: Ref.FloatRef, val velocity: Ref.FloatRef, val kind: Int) : () -> Any {
    override fun invoke(): Any =
        if (kind == 0) "Decay fling finished. Distance: ${distance.element}. Final vel: ${velocity.element}" else "Spring fling finished. Distance: ${distance.element}. Final vel: ${velocity.element}"
}
