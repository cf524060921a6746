package editor

// Bounded record of recent selections. A reported selection matches when it
// is found in the trail and the newest record is no older than WINDOW_MS;
// entries older than the match are dropped, and a stale or unmatched report
// clears the whole trail.
internal class SelectionTrail {
    private val trail: ArrayDeque<TextRange> = ArrayDeque()
    private var newestAtMs: Long = 0

    // Incremented on every record() call.
    @Volatile
    private var seq = 0
    fun getSeq(): Int {
        return seq
    }

    @Synchronized
    fun clear() {
        trail.clear()
    }

    @Synchronized
    fun record(selection: TextRange, newestAtMs: Long) {
        seq++
        if (selection.isInvalid()) {
            trail.clear()
            return
        }
        trail.addLast(selection)
        // Past 32 entries, the oldest are dropped first.
        while (trail.size > CAPACITY) {
            trail.removeFirst()
        }
        this.newestAtMs = newestAtMs
    }

    // True when the reported selection is in the trail and newer entries follow it.
    @Synchronized
    fun matchesRecent(reported: TextRange, nowMs: Long): Boolean {
        if (trail.isEmpty()) return false
        if (nowMs - newestAtMs > WINDOW_MS) {
            trail.clear()
            return false
        }
        // Newest occurrence wins; trail [A,B,C] with B becomes [B,C] and matches, with C becomes
        // [C] and fails.
        val idx: Int = trail.lastIndexOf(reported)
        if (idx < 0) {
            trail.clear()
            return false
        }
        repeat(idx) { trail.removeFirst() }
        return trail.size > 1
    }

    companion object {
        private const val CAPACITY = 32

        private const val WINDOW_MS = 1500L
    }
}
