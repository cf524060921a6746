/*
 * Turns pointer motion into SwipeEvents for the PointerTracker listener, measuring in dp against
 * the swipe distance and velocity preferences. trackMovement must see every MotionEvent so the
 * shared VelocityTracker holds the history finishPointerSwipe reads, and an ACTION_DOWN resets the
 * tracker and all per-pointer state. updatePointerPosition records a pointer's start,
 * handlePointerMove reports moves in grid cells a quarter of the distance threshold, and
 * finishPointerSwipe decides on release whether the whole gesture counts as a swipe. Every entry
 * point returns early while isEnabled is false.
 */
package app.gesture

import android.view.MotionEvent
import android.view.VelocityTracker
import android.util.Log
import app.navigation.AppPrefs
import app.pointers.Pointer
import com.syrono.ai.keyboard.app.florisPreferenceModel
import app.country.DensityConverter
import app.keyboard.textkey.PointerTracker
import app.pointers.PointerPool
import kotlin.math.abs
import kotlin.math.atan2

/** Detects swipe gestures by tracking pointer movement in Dp units. */
class SwipeDetector(private val listener: PointerTracker) {
    private val prefs: AppPrefs by florisPreferenceModel()
    private var isEnabled = true
    /**
     * Per-pointer start point, last reported point and cell counts, looked up by pointer id.
     */
    private var pointerMap = PointerPool<SwipeTracker> { SwipeTracker() }
    private val velocityTracker: VelocityTracker = VelocityTracker.obtain()

    companion object {
        /** Maps a delta vector to one of 8 compass directions. */
        fun directionFromAngle(deltaX: Double, deltaY: Double): SwipeDirection {
            // Screen y grows downward, so an angle of 90 degrees points down.
            val degrees = Math.toDegrees(atan2(deltaY, deltaX))
            // Adding 360 makes negative atan2 results positive; the bearing in 0..1 gives each
            // direction an eighth centred on a multiple of 0.125, with RIGHT covering both ends.
            // 100 degrees gives 0.278, DOWN; -90 becomes 270, 0.75, UP; 350 gives 0.972, RIGHT.
            val bearing = (degrees + 360.0) % 360.0 / 360.0
            return when {
                bearing >= 0.0625 && bearing < 0.1875 -> SwipeDirection.DOWN_RIGHT
                bearing >= 0.1875 && bearing < 0.3125 -> SwipeDirection.DOWN
                bearing >= 0.3125 && bearing < 0.4375 -> SwipeDirection.DOWN_LEFT
                bearing >= 0.4375 && bearing < 0.5625 -> SwipeDirection.LEFT
                bearing >= 0.5625 && bearing < 0.6875 -> SwipeDirection.UP_LEFT
                bearing >= 0.6875 && bearing < 0.8125 -> SwipeDirection.UP
                bearing >= 0.8125 && bearing < 0.9375 -> SwipeDirection.UP_RIGHT
                else                                 -> SwipeDirection.RIGHT
            }
        }
    }

    fun removePointer(event: MotionEvent, pointer: Pointer) {
        if (!isEnabled) return
        pointerMap.release(pointer.id)
    }

    fun updatePointerPosition(event: MotionEvent, pointer: Pointer) {
        if (!isEnabled) return
        // acquire can yield null, in which case no start is recorded and later moves for this id
        // are ignored.
        pointerMap.acquire(pointer.id, pointer.index)?.apply {
            firstX = DensityConverter.pxToDp(event.getX(pointer.index))
            firstY = DensityConverter.pxToDp(event.getY(pointer.index))
            lastX = firstX
            lastY = firstY
        }
    }

    fun trackMovement(event: MotionEvent) {
        if (!isEnabled) return
        // A new gesture starts at ACTION_DOWN, so stale pointers and velocity samples are dropped
        // before it is recorded.
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            pointerMap.clear()
            velocityTracker.clear()
        }
        velocityTracker.addMovement(event)
    }

    fun handlePointerMove(event: MotionEvent, pointer: Pointer, canAlwaysSwipe: Boolean): Boolean {
        if (!isEnabled) return false
        pointerMap.findById(pointer.id)?.apply {
            index = pointer.index

            val currentX = DensityConverter.pxToDp(event.getX(pointer.index))
            val currentY = DensityConverter.pxToDp(event.getY(pointer.index))
            val dx = currentX - firstX
            val dy = currentY - firstY
            val dxSince = currentX - lastX
            val dySince = currentY - lastY
            val swipeThresholdDp = prefs.gestures.swipeDistanceThreshold.get().toFloat().toDouble()
            // With a 40 dp threshold a cell is 10 dp.
            val cellSizeDp = swipeThresholdDp / 4

            // Unless canAlwaysSwipe, steps under half the threshold on both axes are ignored
            // without moving lastX/lastY, so small steps add up until one exceeds 20 dp at a 40 dp
            // threshold.
            if (!canAlwaysSwipe && abs(dxSince) <= swipeThresholdDp / 2 && abs(dySince) <= swipeThresholdDp / 2) return false

            lastX = currentX
            lastY = currentY

            // Direction comes from the step since the last report, while cell counts come from the
            // total offset from the start.
            val direction = directionFromAngle(dxSince.toDouble(), dySince.toDouble())
            // toInt truncates toward zero: 25 dp over 10 dp cells gives 2, and -25 gives -2.
            val newAbsX = (dx / cellSizeDp).toInt()
            val newAbsY = (dy / cellSizeDp).toInt()
            // Relative counts are the change since the previous report, so the listener can apply
            // steps one by one.
            val relX = newAbsX - absUnitCountX
            val relY = newAbsY - absUnitCountY

            absUnitCountX = newAbsX
            absUnitCountY = newAbsY

            val moveEvent = SwipeEvent(
                direction = direction,
                type = TouchAction.TOUCH_MOVE,
                pointerId = pointer.id,
                absUnitCountX = absUnitCountX,
                absUnitCountY = absUnitCountY,
                relUnitCountX = relX,
                relUnitCountY = relY
            )
            return listener.onSwipe(moveEvent)
        }
        return false
    }

    fun finishPointerSwipe(event: MotionEvent, pointer: Pointer): Boolean {
        if (!isEnabled) return false
        pointerMap.findById(pointer.id)?.apply {
            val currentX = DensityConverter.pxToDp(event.getX(pointer.index))
            val currentY = DensityConverter.pxToDp(event.getY(pointer.index))
            val dx = currentX - firstX
            val dy = currentY - firstY

            // Units of 1000 give pixels per second, converted to dp per second; velocities are
            // read by pointer id.
            velocityTracker.computeCurrentVelocity(1000)
            val vx = DensityConverter.pxToDp(velocityTracker.getXVelocity(pointer.id))
            val vy = DensityConverter.pxToDp(velocityTracker.getYVelocity(pointer.id))

            Log.d("SwipeDetector", "Velocity: $vx $vy dp/s")

            // Released before the decision, so the pointer is dropped whether or not a swipe is
            // reported.
            pointerMap.release(pointer.id)

            val flingThresholdDp = prefs.gestures.swipeVelocityThreshold.get().toDouble()
            val swipeThresholdDp = prefs.gestures.swipeDistanceThreshold.get().toFloat().toDouble()
            val cellSizeDp = swipeThresholdDp / 4

            // The dominant axis decides: horizontal needs more than four thresholds of travel,
            // vertical more than one, and either passes beyond two thresholds with velocity above
            // the fling preference. At 40 dp, a 100 dp horizontal drag needs a fling; a 50 dp
            // vertical drag passes on distance.
            val isHorizontal = abs(dx) >= abs(dy)
            val dist = if (isHorizontal) abs(dx) else abs(dy)
            val vel = if (isHorizontal) abs(vx) else abs(vy)
            val minDist = if (isHorizontal) swipeThresholdDp * 4 else swipeThresholdDp
            val distHigh = swipeThresholdDp * 2

            if (dist > minDist || (dist > distHigh && vel > flingThresholdDp)) {
                val direction = directionFromAngle(dx.toDouble(), dy.toDouble())
                absUnitCountX = (dx / cellSizeDp).toInt()
                absUnitCountY = (dy / cellSizeDp).toInt()

                // On release the relative counts equal the absolute ones, both measured from the
                // start point.
                val upEvent = SwipeEvent(
                    direction = direction,
                    type = TouchAction.TOUCH_UP,
                    pointerId = pointer.id,
                    absUnitCountX = absUnitCountX,
                    absUnitCountY = absUnitCountY,
                    relUnitCountX = absUnitCountX,
                    relUnitCountY = absUnitCountY
                )
                return listener.onSwipe(upEvent)
            }
        }
        return false
    }
}
