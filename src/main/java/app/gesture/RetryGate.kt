/*
 * Caches the result of one decode attempt for a single key and uses a generation counter to reject
 * late writes. lookup returns true for a fitting result, false for an unfit result younger than
 * 2000 ms, and null when the caller should decode again. A caller reads generation before decoding
 * and passes it to store; an invalidate in between raises the generation, so store refuses the
 * write.
 */
package app.gesture

class RetryGate {

    @Volatile
    private var entry: DecodeSnapshot? = null
    @Volatile
    var generation: Long = 0L
        private set
    private val unfitRetryMs = 2000L

    fun lookup(key: Triple<*, *, *>, now: Long): Boolean? {
        val snapshot = entry
        if (snapshot == null || snapshot.getKey() != key) return null
        if (snapshot.isFits()) return true
        // Example: an unfit result stored at 1000 blocks retries until 3000.
        if (now - snapshot.getAt() < unfitRetryMs) return false
        return null
    }

    @Synchronized
    fun invalidate(clear: Boolean) {
        generation++
        val snapshot = entry ?: return
        // Without clear, the entry is kept but marked stale, so isFresh fails for it while
        // isAvailable succeeds.
        entry = if (clear) null else DecodeSnapshot(snapshot.getKey(), snapshot.isFits(), snapshot.getAt(), true)
    }

    fun isFresh(key: Triple<*, *, *>): Boolean {
        val snapshot = entry ?: return false
        return snapshot.getKey() == key && !snapshot.isStale()
    }

    fun isAvailable(key: Triple<*, *, *>, now: Long): Boolean {
        return lookup(key, now) == null || entry?.isStale() == true
    }

    @Synchronized
    fun store(expectedGeneration: Long, at: Long, key: Any, fits: Boolean): Boolean {
        if (expectedGeneration != generation) return false
        entry = DecodeSnapshot(key, fits, at, false)
        return true
    }
}
