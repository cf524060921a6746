/*
 * Casts each touch event to MotionEvent and always returns false.
 */
package app.floating.dock

import android.view.MotionEvent

class ConsumeTouchLambda : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        value as MotionEvent
        return false
    }
}
