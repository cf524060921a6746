/*
 * Runs on each frame of a decay animation. It scrolls by the change in animated value since the
 * previous frame and writes the new value and velocity into the shared refs. It cancels the
 * animation when scrolling falls short, no snap item is found, the target is reached or a
 * snap-back happens. The caller reads the refs after the animation ends.
 */
package app.lazy.snap

import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.ScrollScope
import kotlin.jvm.internal.Ref

internal class DecayAnimationBlock(
    val lastValue: Ref.FloatRef,
    val scrollScope: ScrollScope,
    val velocityLeft: Ref.FloatRef,
    val flingBehavior: AutoCorrectTrigger,
    val stopAtTarget: Boolean,
    val targetIndex: Int,
    val reachedTarget: Ref.BooleanRef,
) : (AnimationScope<Float, AnimationVector1D>) -> Unit {
    override fun invoke(scope: AnimationScope<Float, AnimationVector1D>) {
        val delta = scope.value - lastValue.element
        val consumed = scrollScope.scrollBy(delta)
        lastValue.element = scope.value
        velocityLeft.element = scope.velocity

        // avoid rounding errors and stop if anything is unconsumed
        if (Math.abs(delta - consumed) > 0.5f) scope.cancelAnimation()

        val snapItem = flingBehavior.layoutInfo.closestSnapItem()
        if (snapItem == null) {
            scope.cancelAnimation()
            return
        }

        if (scope.isRunning && stopAtTarget) {
            // Moving forward, it stops once item targetIndex - 1 is the last item at or before its
            // snap offset, so the target still lies ahead.
            if (scope.velocity > 0f && snapItem.index == targetIndex - 1) {
                reachedTarget.element = true
                scope.cancelAnimation()
            } else if (scope.velocity < 0f && snapItem.index == targetIndex) {
                reachedTarget.element = true
                scope.cancelAnimation()
            }
        }

        if (scope.isRunning && flingBehavior.snapBackIfPastTarget(scope, snapItem, targetIndex, scrollScope::scrollBy)) {
            scope.cancelAnimation()
        }
    }
}
