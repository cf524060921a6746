package app.spelling

import java.util.LinkedHashSet
import java.util.Locale

/**
 * Bounded, case-insensitive record of recently seen keys, kept in memory only.
 * The oldest key is dropped once the capacity is exceeded.
 */
class RecentSeenTracker(private val capacity: Int = 256) {
    private val seen = LinkedHashSet<String>()

    @Synchronized
    fun markSeen(key: String): Boolean {
        val normalized = key.lowercase(Locale.ROOT)
        val alreadySeen = seen.remove(normalized)
        seen.add(normalized)
        if (seen.size > capacity) {
            val eldest = seen.first()
            seen.remove(eldest)
        }
        return alreadySeen
    }
}
