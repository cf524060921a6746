/*
 * Adapts one untyped callback to several Compose inputs: invoke casts its argument according to
 * variant, reduces it to a plain value and passes that value to callback. Variant 0 wraps callback
 * in a DisposeAction and returns it. Every other variant returns Unit after calling callback at
 * most once. An argument of the wrong type for the chosen variant throws ClassCastException.
 */
package app.floating.dock

import android.graphics.Rect
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.unit.IntSize
import kotlin.math.roundToInt

/**
 * variant picks the cast applied to the incoming value and what reaches callback; every variant
 * except 0 returns kotlin.Unit.INSTANCE.
 */
class CallbackLambda(
    @JvmField val variant: Int,
    @JvmField val callback: (Any?) -> Any?
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        return when (variant) {
            0 -> {
                // The scope itself is never used; the cast only checks the argument type.
                value as DisposableEffectScope
                DisposeAction(callback)
            }
            1 -> {
                val coords = value as LayoutCoordinates
                val bounds = coords.boundsInWindow()
                val right = bounds.right
                val left = bounds.left
                // Only report bounds that have a non-empty area
                if (right - left > 0.0f) {
                    val bottom = bounds.bottom
                    val top = bounds.top
                    if (bottom - top > 0.0f) {
                        // Each edge is rounded to the nearest pixel, so window bounds of 10.4,
                        // 20.6 to 110.5, 80.2 report Rect(10, 21, 111, 80).
                        val rect = Rect(left.roundToInt(), top.roundToInt(), right.roundToInt(), bottom.roundToInt())
                        callback.invoke(rect)
                    }
                }
                kotlin.Unit
            }
            2 -> {
                val focusState = value as FocusState
                val focused = focusState.isFocused
                callback.invoke(focused)
                kotlin.Unit
            }
            3 -> {
                val width = (value as IntSize).width
                callback.invoke(width)
                kotlin.Unit
            }
            4 -> {
                val flag = value as Boolean
                callback.invoke(flag)
                kotlin.Unit
            }
            5 -> {
                val flag = value as Boolean
                callback.invoke(flag)
                kotlin.Unit
            }
            else -> {
                // Unlike variant 1, these float bounds are passed unrounded, and they are passed
                // even when empty.
                val coords = value as LayoutCoordinates
                val bounds = coords.boundsInWindow()
                callback.invoke(bounds)
                kotlin.Unit
            }
        }
    }
}
