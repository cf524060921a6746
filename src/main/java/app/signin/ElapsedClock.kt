/*
 * Supplies time since boot in milliseconds, deep sleep included, through a callable object.
 */
package app.signin

import android.os.SystemClock

object ElapsedClock : () -> Long {
    override fun invoke(): Long = SystemClock.elapsedRealtime()
}
