/*
 * Keeps tracked-word entries whose key is not excluded and whose seq lies above lowerBound, up to
 * and including upperBound.
 */
package app.backup

class EntryRangeFilter(val excludedKeys: java.util.LinkedHashMap<String, *>, val lowerBound: Long, val upperBound: Long) : kotlin.jvm.functions.Function1<MutableMap.MutableEntry<String, TrackedWord>, Boolean> {
    override fun invoke(entry: MutableMap.MutableEntry<String, TrackedWord>): Boolean {
        // Example: with bounds 5 and 8, seq 6, 7 and 8 pass, while 5 and 9 fail.
        return !excludedKeys.containsKey(entry.key) && (lowerBound + 1) <= (entry.value.seq) && (entry.value.seq) <= upperBound
    }
}
