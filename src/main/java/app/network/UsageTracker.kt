package app.network

import android.os.SystemClock

class UsageTracker(
    private val readLastUse: () -> Long,
    private val writeLastUse: (Long) -> Unit,
) {

    @Volatile
    private var lastUse: Long? = null

    private val clock: () -> Long = SystemClock::elapsedRealtime

    /**
     * Records an AI-writing use. The durable write happens at most once per hour
     * (3,600,000 ms), so frequent use triggers a single write.
     */
    fun recordUse() {
        val now = clock()
        // The stored value is read only on the first call and then cached; later calls never
        // re-read it.
        val last = lastUse ?: readLastUse().also { lastUse = it }
        val sinceLast = now - last
        // A negative gap counts as not recent, so a new time is written. This happens when the
        // stored time is ahead of elapsedRealtime, as after a reboot.
        val recent = 0L <= sinceLast && sinceLast < 3_600_000L
        if (recent) return
        lastUse = now
        writeLastUse(now)
    }

    /**
     * True if the user used AI writing within the last 48h (172,800,000 ms).
     */
    fun wasUsedRecently(): Boolean {
        val now = clock()
        val last = lastUse ?: readLastUse().also { lastUse = it }
        val sinceLast = now - last
        return 0L <= sinceLast && sinceLast < 172_800_000L
    }

    companion object {
        /**
         * The network requests that count as AI-writing usage.
         */
        val WRITING_ENDPOINTS: Set<String> =
            setOf("fixGrammar", "lanlaTec", "translate", "chatGpt", "reply")
    }
}
