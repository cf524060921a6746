package app.spelling

import java.util.Locale
import java.util.concurrent.atomic.AtomicReference

/**
 * Holds at most one armed word; arming again replaces it.
 */
internal class ArmedWordHolder {
    private val armed = AtomicReference<LocalizedWord?>(null)

    /**
     * Arms [word], or clears the holder when [word] is empty and [allowEmpty] is not set.
     */
    fun arm(word: String, locale: Locale, allowEmpty: Boolean) {
        // With allowEmpty, an empty word is armed, and matchesArmed("") then returns true.
        armed.set(if (allowEmpty || word.isNotEmpty()) LocalizedWord(word, locale) else null)
    }

    fun disarm() {
        armed.set(null)
    }

    /**
     * Returns `true` if [candidate] equals the armed word ignoring case. A mismatch disarms the
     * holder unless another word was armed in the meantime.
     */
    fun matchesArmed(candidate: String): Boolean {
        val snap = armed.get() ?: return false
        val matched =
            candidate.equals(snap.word, ignoreCase = true) ||
                candidate.uppercase(snap.locale) == snap.word.uppercase(snap.locale)
        if (!matched) {
            // Clears only if the same snapshot is still armed, so a word armed concurrently is
            // kept.
            armed.compareAndSet(snap, null)
            return false
        }
        return true
    }
}
