/*
 * Snaps the offset animation to the drag state's target as read when the coroutine runs, not when
 * launched.
 */
package app.rennebex

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

class OffsetEmitter(private val offsetY: Animatable<Float, AnimationVector1D>, private val dragState: DragToDismissState) {
    suspend operator fun invoke() {
        offsetY.snapTo(dragState.target)
    }
}
