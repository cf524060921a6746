package app.util

import android.os.SystemClock

/** Blocks the calling thread (the datastore restore's short waits after a reload). */
object Sleeper {
    @JvmStatic
    fun sleep(ms: Long) {
        SystemClock.sleep(ms)
    }
}
