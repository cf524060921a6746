/*
 * Removes rows from a legacy user dictionary and reports how many went. Each row is tested by
 * filterWord against a lowercased onboarding set and an engine-lookup callback. Matching rows are
 * dropped either by one flush or one by one. Failures, apart from cancellation, are logged and
 * reported as null.
 */
package app.signin

import app.dictionary4.UserDictionary
import app.spelling.AutocorrectHeuristics
import java.util.concurrent.CancellationException
import timber.log.Timber

class DictionaryMigration {
    /**
     * Returns null for a missing dictionary or a failed clear, 0 for an empty one, and otherwise
     * the number of rows removed.
     */
    suspend fun clearLegacyDictionary(dictionary: UserDictionary?, set: Set<String>, isInEngineDictionary: suspend (String) -> Boolean): Int? {
        if (dictionary == null) return null
        
        return try {
            val entries = dictionary.entries()
            if (entries.isEmpty()) return 0
            
            // Lowercasing with Locale.ROOT keeps matching independent of the device locale, and
            // the HashSet collapses entries that differ only in case.
            val onBoardingSet = set.mapTo(HashSet()) { it.lowercase(java.util.Locale.ROOT) }
            
            val toRemove = entries
                .filter { filterWord(it.word, onBoardingSet, isInEngineDictionary) }
                .toList()
            
            if (toRemove.isNotEmpty()) {
                // When every row matches, a single flush replaces one remove call per row.
                if (toRemove.size == entries.size) {
                    dictionary.flush()
                } else {
                    toRemove.forEach { dictionary.remove(it) }
                }
            }
            
            if (toRemove.size < entries.size) {
                Timber.w(
                    "Legacy dictionary: %d of %d rows not in the engine's dictionary, kept",
                    entries.size - toRemove.size,
                    entries.size,
                )
            }
            if (toRemove.isNotEmpty()) {
                Timber.i("Legacy dictionary: %d rows cleared after the migration", toRemove.size)
            }
            
            toRemove.size
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.e(e, "Legacy dictionary clear failed")
            null
        }
    }

    /**
     * Keeps the pairs whose first value passes the predicate and flattens each into its id plus a
     * non-blank key, e.g. [("a","k"),("b"," ")] with an always-true predicate gives ["a","k","b"].
     */
    suspend fun filterPairs(list: List<Pair<String, String?>>, predicate: suspend (String) -> Boolean): List<String> {
        return list
            .filter { predicate(it.first) }
            .flatMap { (id, key) ->
                listOfNotNull(id, key?.takeUnless { it.isBlank() })
            }
    }

    companion object {
        /**
         * A word is removable when it is empty, when containsNonLetter returns false, or when its
         * lowercased form is in the set. Otherwise the engine callback decides, and it is only
         * reached in that last case.
         */
        suspend fun filterWord(s: String, set: HashSet<String>, isInEngineDictionary: suspend (String) -> Boolean): Boolean {
            if (s.isEmpty()) return true
            if (!AutocorrectHeuristics.containsNonLetter(s)) return true
            return set.contains(s.lowercase(java.util.Locale.ROOT)) || isInEngineDictionary(s)
        }
    }
}
