/*
 * Builds a log message, when invoked, with the animation's current velocity, the current item and
 * the target index.
 */
package app.lazy.snap

import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationVector1D

internal class ScrolledPastLog(val animation: AnimationScope<Float, AnimationVector1D>, val currentItem: SnapLayoutItem, val targetIndex: Int) : () -> Any {
    override fun invoke(): Any =
        "Scrolled past item. vel:${animation.velocity}, current item: $currentItem} target:$targetIndex"
}
