/*
 * Routes log messages to the Android system log, tagged with the component name prefixed by
 * "CleverPrediction-". A shared volatile switch, flipped by setEnabled, silences DEBUG output
 * only. The entry, exit and error helpers build a formatted message and pass it through log, which
 * trims it and picks the Log method for its level.
 */
package app.locale

import android.util.Log

/**
 * Centralized debug logger with enable/disable toggle.
 */
object AppLogger {
    /**
     * Volatile so that a change made by setEnabled on one thread is seen by logging calls on other
     * threads.
     */
    @Volatile
    private var enabled = false

    fun isEnabled(): Boolean = enabled

    fun log(
        componentName: String,
        message: String,
        level: LogLevel = LogLevel.DEBUG,
        error: Throwable? = null
    ) {
        // Only DEBUG is gated by the switch; INFO, WARN and ERROR messages, including every
        // logError call, are written even while disabled.
        if (!enabled && level == LogLevel.DEBUG) return
        
        val tag = "CleverPrediction-$componentName"
        
        // Truncate long logs (beyond 1000 chars)
        val truncatedMessage = if (message.length > 1000) {
            // A 1500-character message is written as its first 1000 characters plus "...", 1003
            // characters in all.
            message.take(1000) + "..."
        } else {
            message
        }
        
        when (level) {
            LogLevel.DEBUG -> Log.d(tag, truncatedMessage, error)
            LogLevel.INFO -> Log.i(tag, truncatedMessage, error)
            LogLevel.WARN -> Log.w(tag, truncatedMessage, error)
            LogLevel.ERROR -> Log.e(tag, truncatedMessage, error)
        }
    }

    /**
     * Logs an error with formatted message.
     */
    fun logError(componentName: String, functionName: String, message: String, error: Throwable?) {
        log(componentName, "ERROR in $functionName: $message", LogLevel.ERROR, error)
    }

    fun setEnabled(value: Boolean) {
        enabled = value
    }

    /**
     * Logs function entry at DEBUG level.
     */
    fun logEntry(componentName: String, functionName: String, params: Map<String, Any?> = emptyMap()) {
        // Returns before joining the params, so no string work is done when disabled.
        if (!enabled) return
        val paramStr = if (params.isNotEmpty()) params.entries.joinToString(", ") { "${it.key}=${it.value}" } else ""
        log(componentName, "ENTRY: $functionName($paramStr)")
    }

    /**
     * Logs function exit at DEBUG level with optional result and timing.
     */
    fun logExit(componentName: String, functionName: String, result: Any? = null, timeMs: Long? = null) {
        if (!enabled) return
        // Collections show only type and size, so an ArrayList of 3 elements prints as ArrayList(3
        // items); strings are wrapped in quotes.
        val resultStr = when (result) {
            is Collection<*> -> "${result.javaClass.simpleName}(${result.size} items)"
            is String -> "\"$result\""
            null -> "null"
            else -> result.toString()
        }
        val timeStr = timeMs?.let { " [${it}ms]" } ?: ""
        log(componentName, "EXIT: $functionName -> $resultStr$timeStr")
    }
}
