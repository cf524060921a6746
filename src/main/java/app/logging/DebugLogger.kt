package app.logging

import android.util.Log

/**
 * The app's log gate as its callers use it: [isLoggable] takes a topic mask (Int.MIN_VALUE: any)
 * and a level flag (1 error, 2 warning, 4 info, 8 debug); [log] writes the line to logcat.
 */
object DebugLogger {
    fun isLoggable(topic: Int, level: Int): Boolean = true

    fun log(level: Int, message: String) {
        Log.println(when (level) { 1 -> Log.ERROR; 2 -> Log.WARN; 4 -> Log.INFO; else -> Log.DEBUG }, "SyroNo", message)
    }
}
