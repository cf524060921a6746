package app.network

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ConnectionKeepAlive(
    private val scope: CoroutineScope,
    private val isEnabled: () -> Boolean,
    private val hasSignedInUser: () -> Boolean,
    private val usedAiWritingRecently: () -> Boolean,
    private val hasWarmConnection: () -> Boolean,  // true when the warm-pool has a connection
    private val ping: suspend () -> Unit,
    private val refreshToken: () -> Unit,
) {

    @Volatile
    private var lastKeystrokeAt: Long? = null

    @Volatile
    private var lastCheckAt: Long? = null

    @Volatile
    private var lastComebackCheckAt: Long? = null

    private val clock: () -> Long = ElapsedRealtimeClock

    /**
     * Throttled check, rate-limited to once per 60s (comebacks tracked separately).
     *
     * Only acts when the keep-alive is enabled, a user is signed in and AI writing was
     * used recently. On a comeback with no warm connection it pings to re-warm the
     * connection; otherwise it refreshes the token.
     */
    private fun checkThrottled(now: Long, comeback: Boolean) {
        // A comeback looks only at its own timestamp, but every passing check sets lastCheckAt, so
        // a comeback also blocks ordinary checks for 60s. For example, after a comeback at 0 ms, a
        // keystroke at 30,000 ms is skipped and one at 61,000 ms passes.
        val rateBase = if (comeback) lastComebackCheckAt else lastCheckAt
        if (rateBase != null && now - rateBase < 60_000L) return
        // Timestamps advance before the conditions are evaluated, so a check that ends up doing
        // nothing still uses its 60s window.
        lastCheckAt = now
        if (comeback) lastComebackCheckAt = now
        scope.launch {
            // Never throw: this is a fire-and-forget coroutine on a long-lived IME; an
            // unhandled exception here would crash the whole keyboard process.
            runCatching {
                if (isEnabled() && hasSignedInUser() && usedAiWritingRecently()) {
                    // A comeback that already has a warm connection refreshes the token instead of
                    // pinging.
                    if (comeback && !hasWarmConnection()) {
                        ping()
                    } else {
                        refreshToken()
                    }
                }
            }
        }
    }

    /** Called on IME open; always treated as a comeback. */
    fun checkForComeback() = checkThrottled(clock(), comeback = true)

    /**
     * Called on any keystroke.
     */
    fun onKeystroke() {
        val now = clock()
        val last = lastKeystrokeAt
        // This is updated before throttling, so the gap is always between consecutive keystrokes,
        // even when a check is skipped.
        lastKeystrokeAt = now
        // The first keystroke after ≥2min of gap is a fresh burst → comeback
        // (rate-limited to once per 60s inside checkThrottled).
        val burstStart = last == null || now - last >= 120_000L
        checkThrottled(now, comeback = burstStart)
    }

    companion object
}
