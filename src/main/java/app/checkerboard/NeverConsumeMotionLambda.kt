package app.checkerboard

import android.view.MotionEvent

/** Motion-event handler that never consumes the event. */
val NeverConsumeMotionLambda: (MotionEvent) -> Boolean = { false }
