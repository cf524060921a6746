package app.spelling

import android.os.SystemClock

/**
 * Clock that returns [SystemClock.uptimeMillis].
 */
object UptimeClockFunction : Function0<Long> {
    /**
     * Uptime does not advance while the device is in deep sleep.
     */
    override fun invoke(): Long = SystemClock.uptimeMillis()
}
