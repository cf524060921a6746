package app.lanvilia

import android.os.SystemClock

/** Elapsed realtime as a time source. */
object ElapsedRealtimeClock : () -> Long {
    /**
     * Counts from boot and ignores wall-clock changes, so entry ages stay consistent.
     */
    override fun invoke(): Long = SystemClock.elapsedRealtime()
}
