/*
 * Reports milliseconds since boot, not counting deep sleep, on each invoke.
 */
package app.currency

import android.os.SystemClock

internal object UptimeClock : () -> Long {
    override fun invoke(): Long = SystemClock.uptimeMillis()
}
