/*
 * Counts which word follows which, per language, in memory and in a pipe-separated text file.
 * loadLanguage must run first: it sets the file name and replaces the whole map. recordBigram
 * updates counts under the lock, prunes each word's followers, decays all counts when the map
 * grows, and saves after every 25 records. getSuggestions returns the two most frequent followers
 * of a word.
 */
package app.autocorrect

import app.locale.AppLogger
import app.locale.LogLevel
import java.io.File

class UserBigramStore(private val storageDir: File) {
    companion object {
        /**
         * Accepts 2+ code points and at most 24 UTF-16 chars, beginning with a letter. Later
         * characters may be letters, apostrophes, combining marks, ZWNJ, ZWJ, or a middle dot
         * between two l's. "l·l" passes and "a1" fails.
         */
        fun isValidWord(word: String): Boolean {
            val cps = word.codePoints().toArray()
            // The code-point and char limits differ: a supplementary letter counts once in cps but
            // twice in word.length.
            if (cps.size < 2 || word.length > 24) return false
            if (!Character.isLetter(cps[0])) return false
            for ((i, cp) in cps.withIndex()) {
                if (!Character.isLetter(cp) && cp != 0x27) {
                    val type = Character.getType(cp)
                    if (type != Character.NON_SPACING_MARK.toInt()
                        && type != Character.COMBINING_SPACING_MARK.toInt()
                        && type != Character.ENCLOSING_MARK.toInt()
                        && cp != 0x200C
                        && cp != 0x200D) {
                        // A middle dot is allowed only with an l (either case) on both sides, so
                        // at the start or end it is rejected.
                        if (cp == 0xB7 && i > 0 && i < cps.size - 1
                            && Character.toLowerCase(cps[i - 1]) == 0x6C
                            && Character.toLowerCase(cps[i + 1]) == 0x6C) {
                            continue
                        }
                        return false
                    }
                }
            }
            return true
        }
    }

    // previousWord → (candidateWord → count)
    @Volatile
    private var bigrams = HashMap<String, HashMap<String, Int>>()
    private val lock = Any()
    private var language = ""
    private var unsavedRecords = 0

    fun loadLanguage(language: String) {
        synchronized(lock) {
            this.language = language
            val loaded = HashMap<String, HashMap<String, Int>>()
            try {
                val f = File(storageDir, "user_bigrams_${language}.txt")
                if (f.exists()) {
                    // Each line is prev|candidate|count. Lines without exactly three fields, or
                    // with a count that does not parse or is at most 0, are dropped; a later line
                    // for the same pair overwrites the earlier one.
                    f.forEachLine { line ->
                        val parts = line.split("|")
                        if (parts.size == 3) {
                            val prev = parts[0]
                            val candidate = parts[1]
                            val count = parts[2].toIntOrNull() ?: 0
                            if (count > 0) {
                                loaded.getOrPut(prev) { HashMap() }[candidate] = count
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                AppLogger.logError("UserBigramStore", "load", e.message ?: "", e)
            }
            // Swapped in even after a read error, keeping the lines read before it.
            bigrams = loaded
            unsavedRecords = 0
            AppLogger.log("UserBigramStore", "Loaded ${loaded.size} previous-words for '$language'", LogLevel.INFO)
        }
    }

    fun recordBigram(previousWord: String, word: String) {
        if (!isValidWord(previousWord) || !isValidWord(word)) return
        synchronized(lock) {
            val inner = bigrams.getOrPut(previousWord) { HashMap() }
            // Counts saturate at 9999.
            inner[word] = (inner[word] ?: 0).let { minOf(it + 1, 9999) }
            // Caps followers at 8: adding a ninth removes the lowest-count entry other than the
            // word just recorded.
            if (inner.size > 8) {
                val minEntry = inner.filter { it.key != word }.minByOrNull { it.value }
                if (minEntry != null) inner.remove(minEntry.key)
            }
            // Decay all counts once more than 4000 previous words are tracked
            if (bigrams.size > 4000) {
                decayCounts()
            }
            unsavedRecords++
            // Save every 25 new records
            if (unsavedRecords >= 25) {
                save()
            }
        }
    }

    // Writes any unsaved records to disk.
    fun flushPending() {
        synchronized(lock) {
            if (unsavedRecords > 0) save()
        }
    }

    // Halves every count and drops entries that reach zero.
    fun decayCounts() {
        val newBigrams = HashMap<String, HashMap<String, Int>>()
        for ((prev, inner) in bigrams) {
            val newInner = HashMap<String, Int>()
            for ((cand, count) in inner) {
                val newCount = count / 2
                if (newCount > 0) newInner[cand] = newCount
            }
            if (newInner.isNotEmpty()) {
                newBigrams[prev] = newInner
            }
        }
        bigrams = newBigrams
        AppLogger.log("UserBigramStore", "Decayed to ${newBigrams.size} previous-words", LogLevel.INFO)
    }

    /**
     * Writes to a .tmp file and then renames it, so an interrupted write leaves the existing file
     * in place. The unsaved counter resets only when no exception is thrown.
     */
    fun save() {
        try {
            val f = File(storageDir, "user_bigrams_${language}.txt")
            val tmp = File(f.parentFile, "${f.name}.tmp")
            tmp.bufferedWriter().use { writer ->
                for ((prev, inner) in bigrams) {
                    for ((cand, count) in inner) {
                        writer.write("$prev|$cand|$count")
                        writer.newLine()
                    }
                }
            }
            tmp.renameTo(f)
            unsavedRecords = 0
        } catch (e: Exception) {
            AppLogger.logError("UserBigramStore", "save", e.message ?: "", e)
        }
    }

    // Returns top candidates for the previous word context, filtered by min frequency.
    fun getSuggestions(previousWord: String): List<String> {
        synchronized(lock) {
            return bigrams[previousWord]
                ?.entries
                ?.filter { it.value >= 2 }
                ?.sortedByDescending { it.value }
                ?.take(2)
                ?.map { it.key }
                ?: emptyList()
        }
    }

    fun getTotalFrequency(previousWord: String): Int {
        synchronized(lock) {
            // Sum of all counts recorded after previousWord, or 0 when it is unknown.
            return bigrams[previousWord]?.values?.sum() ?: 0
        }
    }

    fun getBigramCount(previousWord: String, candidate: String): Int {
        // 0 when either word has no recorded pair.
        return bigrams[previousWord]?.get(candidate) ?: 0
    }
}
