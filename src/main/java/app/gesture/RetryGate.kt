package app.gesture

class RetryGate {

    @Volatile
    private var entry: DecodeSnapshot? = null
    @Volatile
    var generation: Long = 0L
        private set
    private val unfitRetryMs = 2000L

    /**
     * Null means unknown: no entry for this key, or an unfit result at least 2 s old. E.g. an
     * unfit result stored at 1000 gives false until 2999 and null from 3000.
     */
    fun lookup(key: Triple<*, *, *>, now: Long): Boolean? {
        val e = entry
        if (e == null || e.getKey() != key) return null
        if (e.isFits()) return true
        if (now - e.getAt() < unfitRetryMs) return false
        return null
    }

    @Synchronized
    fun invalidate(clear: Boolean) {
        // Bumping the generation first makes any store that read the old generation fail, even
        // when there is no entry.
        generation++
        val e = entry ?: return
        entry = if (clear) null else DecodeSnapshot(e.getKey(), e.isFits(), e.getAt(), true)
    }

    fun isFresh(key: Triple<*, *, *>): Boolean {
        val e = entry ?: return false
        return e.getKey() == key && !e.isStale()
    }

    fun isAvailable(key: Triple<*, *, *>, now: Long): Boolean {
        return lookup(key, now) == null || entry?.isStale() == true
    }

    @Synchronized
    fun store(expectedGeneration: Long, at: Long, key: Any, fits: Boolean): Boolean {
        // A result computed before an invalidate is dropped.
        if (expectedGeneration != generation) return false
        entry = DecodeSnapshot(key, fits, at, false)
        return true
    }
}
