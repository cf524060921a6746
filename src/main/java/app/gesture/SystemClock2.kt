package app.gesture

/**
 * Wall-clock time, so readings can jump when the device clock changes.
 */
object SystemClock2 : () -> Long {
    override fun invoke(): Long = System.currentTimeMillis()
}
