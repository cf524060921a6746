/*
 * Keeps two timestamped slots, a suggestion snapshot and a computed suggestion list, each in an
 * AtomicReference. Conditional writers retry compare-and-set loops and accept only a strictly
 * newer requestedAt, so a late or equal stamp never replaces newer data. set and reset overwrite
 * unconditionally.
 */
package app.spelling

import java.util.concurrent.atomic.AtomicReference

class TimedStateHolder(initialTime: Long) {

    private val ref = AtomicReference(
        SuggestionSnapshot(
            requestedAt = initialTime,
            suggestions = emptyList(),
            isStale = false,
            isResetSnapshot = false,
        ),
    )

    private val computedRef = AtomicReference(
        ComputedSuggestions(
            requestedAt = initialTime,
            suggestions = emptyList(),
            isStale = false,
        ),
    )

    fun getState(): SuggestionSnapshot = ref.get()

    fun set(requestedAt: Long, suggestions: List<Pair<String, Double?>>, isStale: Boolean) {
        ref.set(
            SuggestionSnapshot(
                requestedAt = requestedAt,
                suggestions = suggestions,
                isStale = isStale,
                isResetSnapshot = false,
            ),
        )
    }

    /**
     * Returns true only when the stale update was installed, and it is stored with isStale
     * cleared. Example: a current stamp of 100 rejects 100 and accepts 101.
     */
    fun tryUpdate(
        requestedAt: Long,
        suggestions: List<Pair<String, Double?>>,
        isStale: Boolean,
    ): Boolean {
        if (!isStale) return false
        while (true) {
            val current = ref.get()
            if (current.requestedAt >= requestedAt) return false
            val updated = SuggestionSnapshot(
                requestedAt = requestedAt,
                suggestions = suggestions,
                isStale = false,
                isResetSnapshot = false,
            )
            // A failed compare means another writer got in first, so the loop rereads the slot and
            // checks the stamp again.
            if (ref.compareAndSet(current, updated)) return true
        }
    }

    /**
     * Replaces both slots with empty lists in two separate writes, so a reader may briefly see one
     * slot reset and the other not.
     */
    fun reset(requestedAt: Long) {
        ref.set(
            SuggestionSnapshot(
                requestedAt = requestedAt,
                suggestions = emptyList(),
                isStale = false,
                isResetSnapshot = true,
            ),
        )
        computedRef.set(
            ComputedSuggestions(
                requestedAt = requestedAt,
                suggestions = emptyList(),
                isStale = false,
            ),
        )
    }

    fun getComputedState(): ComputedSuggestions = computedRef.get()

    /**
     * Moves the computed slot to a newer stamp with an empty, stale list. A later updateComputed
     * with that same stamp is then ignored, since only strictly newer stamps are accepted.
     */
    fun markComputedDirty(requestedAt: Long) {
        while (true) {
            val current = computedRef.get()
            if (current.requestedAt >= requestedAt) return
            val next = ComputedSuggestions(
                requestedAt = requestedAt,
                suggestions = emptyList(),
                isStale = true,
            )
            if (computedRef.compareAndSet(current, next)) return
        }
    }

    fun updateComputed(
        requestedAt: Long,
        computed: List<Pair<String, Double?>>,
        isStale: Boolean,
    ) {
        if (!isStale) return
        while (true) {
            val current = computedRef.get()
            if (current.requestedAt >= requestedAt) return
            val next = ComputedSuggestions(
                requestedAt = requestedAt,
                suggestions = computed,
                isStale = false,
            )
            if (computedRef.compareAndSet(current, next)) return
        }
    }
}
