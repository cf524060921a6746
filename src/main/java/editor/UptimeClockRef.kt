/*
 * A clock function giving SystemClock.uptimeMillis, the milliseconds since boot without deep
 * sleep.
 */
package editor

import android.os.SystemClock

object UptimeClockRef : () -> Long {
    override fun invoke(): Long {
        return SystemClock.uptimeMillis()
    }
}
