package app.spelling

import android.os.SystemClock
import app.locale.TapPoint

/**
 * Pairs each key-down touch point with the letter committed for it, collecting the taps of the current
 * word, and keeps a bounded run of the most recently committed keys. Once a committed letter can't be
 * paired with its touch, the word is poisoned and yields no taps until the next reset.
 */
class WordTapTracker {
    companion object {
        /** Touches older than this when a key is committed are discarded. */
        private const val DOWN_PAIR_TIMEOUT_MS = 3000L

        /**
         * A fifth down drops the oldest, so a letter whose down was dropped mismatches and poisons
         * the word.
         */
        private const val MAX_PENDING_DOWNS = 4
    }

    /**
     * Taps for the current word, in commit order.
     */
    private val wordTaps: MutableList<TapPoint> = mutableListOf()

    /** The most recently committed keys, at most 64 characters; cleared by an unkeyed commit. */
    private val keyedRun = StringBuilder()

    /**
     * Touch points awaiting their committed letter, oldest first, bounded to [MAX_PENDING_DOWNS].
     */
    private val pendingDowns = ArrayDeque<TouchPoint>()

    /** Set once a commit couldn't be paired with its touch; the word's taps are then untrusted. */
    private var poisoned = false

    /**
     * Only queues the touch with its lowercased key and uptime; pairing happens when the key is
     * committed in recordKey.
     */
    fun onKeyDown(ch: Char, x: Float, y: Float) {
        synchronized(this) {
            // Keep only the newest downs; the oldest is dropped when the queue is full.
            if (pendingDowns.size >= MAX_PENDING_DOWNS) {
                pendingDowns.removeFirst()
            }
            pendingDowns.addLast(TouchPoint(ch.lowercaseChar(), x, y, SystemClock.uptimeMillis()))
        }
    }

    /**
     * Stale downs are pruned first, so a touch older than the timeout can never pair with this
     * commit.
     */
    fun recordKey(key: String, isKeyed: Boolean) {
        synchronized(this) {
            val now = SystemClock.uptimeMillis()
            // Drop downs too old to belong to this commit.
            while (pendingDowns.isNotEmpty() && now - pendingDowns.first().uptimeMs > DOWN_PAIR_TIMEOUT_MS) {
                pendingDowns.removeFirst()
            }
            if (isKeyed) {
                keyedRun.append(key)
                // Keeps the newest 64 characters; at length 66 the first 2 are deleted.
                if (keyedRun.length > 64) keyedRun.delete(0, keyedRun.length - 64)
            } else keyedRun.clear()
            // The keyed run is updated before this return, so endsWithKeyed still tracks input on
            // a poisoned word.
            if (poisoned) return
            val ch = key.firstOrNull()
            if (ch != null && Character.isLetter(ch)) {
                // A letter pairs with the oldest pending down; a missing or mismatched down poisons the word.
                val down = pendingDowns.removeFirstOrNull()
                // Both sides are lowercased, so a committed 'A' pairs with a down recorded as 'a'.
                if (down != null && down.baseChar == ch.lowercaseChar()) {
                    wordTaps.add(TapPoint(ch.lowercaseChar(), down.x, down.y))
                    return
                }
                wordTaps.clear()
                poisoned = true
                return
            }
            // Anything other than a letter ends tap tracking for the word.
            wordTaps.clear()
            poisoned = true
        }
    }

    /** Whether the recent keyed run ends with [key], ignoring case. */
    fun endsWithKeyed(key: String): Boolean {
        synchronized(this) { return key.isNotEmpty() && keyedRun.endsWith(key, ignoreCase = true) }
    }

    /** Undoes the newest tap and the newest keyed character, as a backspace does. */
    fun onBackspace() {
        synchronized(this) {
            if (wordTaps.isNotEmpty()) {
                // Only the newest tap is removed; poisoning and pending downs are left as they
                // are.
                wordTaps.removeAt(wordTaps.size - 1)
            }
            if (keyedRun.isNotEmpty()) {
                keyedRun.deleteCharAt(keyedRun.length - 1)
            }
        }
    }

    /**
     * Resets all tracking state: taps, pending downs, poisoning and the keyed run.
     */
    fun clearAll() {
        synchronized(this) {
            wordTaps.clear()
            pendingDowns.clear()
            poisoned = false
            keyedRun.clear()
        }
    }

    /** Clears taps, pending downs and poisoning; the keyed run is kept. */
    fun clearTaps() {
        synchronized(this) {
            wordTaps.clear()
            pendingDowns.clear()
            poisoned = false
        }
    }

    /**
     * The taps spelling [word] letter for letter, taken from the start or else the end of the current
     * word's taps; null when the word is poisoned, [word] is empty, or neither run matches.
     */
    fun findMatchingTaps(word: String): ArrayList<TapPoint>? {
        synchronized(this) {
            if (poisoned || word.isEmpty()) return null
            // Both subLists below need word.length <= wordTaps.size.
            if (wordTaps.size < word.length) return null
            // The start run is tried first; when the lengths are equal, both runs are the whole
            // list.
            for (taps in listOf(
                    wordTaps.subList(0, word.length),
                    wordTaps.subList(wordTaps.size - word.length, wordTaps.size))) {
                if (taps.indices.all { taps[it].char == word[it].lowercaseChar() }) {
                    // Copied because a subList is a view that later changes to wordTaps would
                    // alter.
                    return ArrayList(taps)
                }
            }
            return null
        }
    }
}
