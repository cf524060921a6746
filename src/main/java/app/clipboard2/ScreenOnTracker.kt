/*
 * Tracks screen on/off changes and a one-shot pending mark, with every method synchronized on the
 * instance.
 */
package app.clipboard2

class ScreenOnTracker {
    private var wasOn: Boolean? = null
    private var seenPending: Boolean = false
    private var turnedOnAtMs: Long = 0L

    @Synchronized
    fun updateScreenState(isOn: Boolean): Boolean {
        val previous = wasOn
        wasOn = isOn
        // Turning the screen off drops any pending mark.
        if (!isOn) seenPending = false
        // True only for an off-to-on change, so the first call, with no known previous state,
        // returns false.
        return previous == false && isOn
    }

    @Synchronized
    fun markPending(turnedOnAtMs: Long) {
        seenPending = true
        this.turnedOnAtMs = turnedOnAtMs
    }

    @Synchronized
    fun consumePending(nowMs: Long?): Boolean {
        if (!seenPending) return false
        seenPending = false
        // Pending is consumed once; a null time or one no earlier than the mark counts.
        return nowMs == null || nowMs >= turnedOnAtMs
    }

    @Synchronized
    fun reset() {
        // Clears only the pending flag and keeps the screen state and the marked time.
        seenPending = false
    }
}
