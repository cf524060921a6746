package editor

// History of editor contents, oldest first; every access holds the list's monitor.
internal class EditorContentHistory {
    private val list: ArrayList<EditorContent> = ArrayList()

    fun anyMatch(predicate: (EditorContent) -> Boolean): Boolean {
        // The predicate runs under the lock, so a slow predicate blocks every other access.
        return synchronized(list) {
            for (content in list) {
                if (predicate(content)) return@synchronized true
            }
            return@synchronized false
        }
    }

    fun clear() {
        synchronized(list) {
            list.clear()
        }
    }

    fun snapshot(): List<EditorContent> {
        // A copy, so callers may iterate without holding the lock.
        return synchronized(list) { list.toList() }
    }

    // Removes the newest entry only when it is this very instance.
    fun removeLastIfEqual(item: EditorContent): Boolean {
        synchronized(list) {
            // Compared by identity; an equal but different instance is kept.
            if (list.isNotEmpty() && list.last() === item) {
                list.removeAt(list.lastIndex)
                return true
            }
            return false
        }
    }

    fun peekLast(): EditorContent? {
        return synchronized(list) { list.lastOrNull() }
    }

    // Removes and returns the first entry matching predicate, dropping all older
    // entries. Without such a match, drops entries up to and including the first
    // one matching fallback, or the whole history if none does, and returns null.
    fun consumeUntil(predicate: (EditorContent) -> Boolean, fallback: (EditorContent) -> Boolean): EditorContent? {
        return synchronized(list) {
            val chainIndex: Int = list.indexOfFirst { predicate(it) }
            if (chainIndex >= 0) {
                // Oldest first: from [A,B,C,D], matching C returns C and leaves [D].
                repeat(chainIndex) { list.removeAt(0) }
                return@synchronized list.removeAt(0)
            }
            val fallbackIndex: Int = list.indexOfFirst { fallback(it) }
            if (fallbackIndex >= 0) {
                // Fallback match B in [A,B,C,D] leaves [C,D], dropping B too.
                repeat(fallbackIndex + 1) { list.removeAt(0) }
            } else {
                list.clear()
            }
            return@synchronized null
        }
    }

    fun push(item: EditorContent) {
        synchronized(list) {
            list.add(item)
        }
    }

    fun getSelectionRanges(): ArrayList<TextRange> {
        return synchronized(list) {
            val ranges = ArrayList<TextRange>(list.size)
            for (content in list) {
                // Offset-shifted ranges, in history order.
                ranges.add(content.selection)
            }
            ranges
        }
    }
}
