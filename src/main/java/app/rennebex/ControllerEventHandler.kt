/*
 * Routes one incoming value to the FocusController member chosen by kind, casting it to the type
 * that member takes; any kind above 4 inserts dictated text.
 */
package app.rennebex

import android.view.MotionEvent

private class ControllerEventHandler(private val kind: Int, private val owner: FocusController) : (Any?) -> Unit {
override fun invoke(value: Any?) {
        when (kind) {
            0 -> owner.measuredHintPx = value as Int
            // Every other touch action is ignored.
            1 -> if ((value as MotionEvent).actionMasked == MotionEvent.ACTION_OUTSIDE) owner.onOutsideTouch()
            2 -> owner.openAppRoute(value as String)
            3 -> owner.showFeature(value as String)
            4 -> owner.finishVoiceRecording(value as String)
            else -> owner.insertDictatedText(value as String)
        }
    }
}
