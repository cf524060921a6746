package app.gesture

/** One touch point of a glide gesture: where (pixels, keyboard coordinates) and when (uptime ms). */
data class Position(val x: Float, val y: Float, val time: Long)
