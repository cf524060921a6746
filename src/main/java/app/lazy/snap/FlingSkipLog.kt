/*
 * Builds a log message about a fling decision when invoked: kinds 0 and 1 report skipping at the
 * target, 2 a decay fling, and any other value a spring.
 */
package app.lazy.snap

internal class FlingSkipLog(val velocity: Float, val currentItem: SnapLayoutItem, val targetIndex: Int, val kind: Int) : () -> Any {
    override fun invoke(): Any =
        if (kind == 0) "Skipping fling: already at target. vel:$velocity, initial item: $currentItem, target: $targetIndex" else if (kind == 1) "Skipping decay: already at target. vel:$velocity, current item: $currentItem, target: $targetIndex" else if (kind == 2) "Performing decay fling. vel:$velocity, current item: $currentItem, target: $targetIndex" else "Performing spring. vel:$velocity, initial item: $currentItem, target: $targetIndex"
}
