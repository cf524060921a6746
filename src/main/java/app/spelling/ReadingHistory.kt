package app.spelling

/**
 * The most recent readings written in place of latin input, newest first, each keyed by the field
 * offset where it ends, so that a written reading can be looked up or taken back.
 */
class ReadingHistory(
        private val onTakenBack: (String) -> Unit,
        private val onWritten: (String) -> Unit,
) {
    private val capacity = 16
    private val entries = ArrayDeque<ReadingCandidate>() //front = newest

    /** Forgets every entry. */
    fun clear() {
        entries.clear()
    }

    /** Record a candidate write. */
    fun write(end: Int, latin: String, reading: String) {
        // Other pairs are neither stored nor reported to onWritten.
        if (!ScriptChecks.isTransliterationPair(latin, reading)) return
        // Reported even when the entry is too short to store; a throwing callback is swallowed so
        // recording goes on.
        runCatching { onWritten(reading) }
        if (end >= reading.length) {
            val start = end - reading.length
            // An older entry sharing this end or this start is replaced, so one offset maps to at
            // most one entry.
            entries.removeAll { it.end == end || it.start == start }
            entries.addFirst(ReadingCandidate(reading, latin, end))
            // Over 16 entries, the oldest are evicted from the back.
            while (entries.size > capacity) entries.removeLast()
        }
    }

    /**
     * Record a take-back of [latin] written at [end]: drop its entry and, if one was dropped, notify
     * [onTakenBack] with [latin].
     */
    fun takeBack(end: Int, latin: String) {
        // Notifies only when an entry matched both end and latin.
        if (entries.removeAll { it.end == end && it.latin == latin }) {
            runCatching { onTakenBack(latin) }
        }
    }

    /** The latin source for [currentWord] ending at [end], or null when [enabled] is off, [currentWord]
     * is empty, [end] is negative, or no entry has that reading ending at [end]. */
    fun findLatin(end: Int, currentWord: String, enabled: Boolean): String? {
        if (!enabled || currentWord.isEmpty() || end < 0) return null
        return entries.firstOrNull { it.reading == currentWord && it.end == end }?.latin
    }
}
