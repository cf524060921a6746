package app.rennebex

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Translates a downward drag of the panel into an offset: downward scroll left over by the inner
 * content moves the panel down, upward scroll first moves it back up, and on release the panel
 * closes past the threshold or springs back to zero.
 */
class DragToDismissState(
    private val thresholdPx: Float,
    private val offsetY: Animatable<Float, AnimationVector1D>,
    private val currentOnClose: State<() -> Unit>,
    private val scope: CoroutineScope,
) : NestedScrollConnection {
    /** Current offset target in px, updated synchronously during drag. */
    var target: Float = 0f
        private set

    // An upward scroll first pulls a dragged-down panel back up, no further than zero offset.
    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        val y = available.y
        if (y < 0 && target > 0) {
            // For example, target 30 and y -50 give 0, consuming -30 and leaving -20 for the
            // content.
            val new = (target + y).coerceAtLeast(0f)
            val consumed = Offset(0f, new - target)
            target = new
            scope.launch { PendingOffsetEmitter(offsetY, new)() }
            return consumed
        }
        return Offset.Zero
    }

    override suspend fun onPreFling(available: Velocity): Velocity {
        // A release past the threshold closes the panel. Otherwise the target resets and the panel
        // animates back to zero. Fling velocity is never consumed.
        if (target > thresholdPx) currentOnClose.value() else {
            target = 0f
            offsetY.animateTo(0f)
        }
        return Velocity.Zero
    }

    // Only when the list is fully scrolled up a further downward drag translates the panel.
    override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
        val y = available.y
        // Downward leftover is consumed completely and has no upper bound, so the content gets
        // none of it.
        if (y > 0) {
            target += y
            scope.launch { OffsetEmitter(offsetY, this@DragToDismissState)() }
            return Offset(0f, y)
        }
        return Offset.Zero
    }
}
