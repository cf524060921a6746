/*
 * Loads tab-separated word and correction lines into a packed, sorted table and answers exact
 * lookups on it by binary search. load reads every line and keeps, for each word, the candidate
 * with the highest frequency derived from a hash; buildTable then sorts the words and packs them.
 * The finished table is published by a single write to a volatile field. Each reader takes one
 * snapshot of that field, so a load running at the same time never mixes two tables within one
 * call.
 */
package app.autocorrect

import app.locale.AppLogger
import app.locale.LogLevel
import java.io.SequenceInputStream
import kotlin.jvm.internal.Ref
import kotlin.math.absoluteValue

class TypoScorer {
    companion object {
        // Unsigned byte-wise order, shorter prefix first; must match the comparison in search.
        fun lexCompare(a: ByteArray, b: ByteArray): Int {
            val commonLen = minOf(a.size, b.size)
            for (k in 0 until commonLen) {
                // Masking with 0xff makes UTF-8 continuation bytes compare as 128..255 instead of
                // negative values, the same as search does.
                val x = a[k].toInt() and 0xff
                val y = b[k].toInt() and 0xff
                if (x != y) return x - y
            }
            // Equal common prefix: the shorter array sorts first, e.g. "ab" against "abc" returns
            // 2 - 3 = -1.
            return a.size - b.size
        }
    }

    /**
     * Before the first successful load this is the empty table, so every lookup returns -1.
     */
    @Volatile
    private var table = CorrectionTable.EMPTY

    /**
     * Returns the word's index in the table, or -1, by binary search over [lo, hi] using the same
     * unsigned order as lexCompare, comparing directly against the blob without copying tokens.
     */
    private fun search(table: CorrectionTable, word: String): Int {
        val n = table.wordCount
        if (n == 0) return -1
        val encoded = word.lowercase().toByteArray()
        val blob = table.blob
        val offsets = table.offsets
        var lo = 0
        var hi = n - 1
        while (lo <= hi) {
            // Unsigned shift keeps the midpoint correct even if lo + hi overflows Int.
            val mid = (lo + hi) ushr 1
            val start = offsets[mid]
            // Reads the end from the next offset, which is why offsets holds wordCount + 1
            // entries.
            val tokLen = offsets[mid + 1] - start
            val commonLen = minOf(tokLen, encoded.size)
            var cmp = 0
            var k = 0
            while (k < commonLen) {
                val a = blob[start + k].toInt() and 0xff
                val b = encoded[k].toInt() and 0xff
                if (a != b) {
                    cmp = a - b
                    break
                }
                k++
            }
            // Same prefix: decide by length, as lexCompare does.
            if (cmp == 0) cmp = tokLen - encoded.size
            when {
                cmp < 0 -> lo = mid + 1
                cmp > 0 -> hi = mid - 1
                else -> return mid
            }
        }
        return -1
    }

    fun suggest(misspelledWord: String): List<String> {
        val t = table
        val idx = search(t, misspelledWord)
        // At most one suggestion: the single correction stored for the word.
        return if (idx >= 0) listOf(t.corrections[t.correctionIndex[idx]]) else emptyList()
    }

    fun getStatistics(): TypoStatistics {
        val current = table
        val wordCount = current.wordCount
        val correctionCount = current.corrections.size
        val maxFreq = current.maxFrequency
        val t = table
        // Each correction string is counted with 40 bytes of object overhead.
        val totalTokenBytes = t.corrections.sumOf { it.toByteArray().size + 40L }
        // Estimate: 16 bytes of header per array, 4 bytes per int, 8 per reference. For the empty
        // table: 16 + 20 + 16 + 16 + 16 = 84 bytes.
        val memoryUsage = ((16 + t.blob.size) + (16 + t.offsets.size * 4L) + (16 + t.correctionIndex.size * 4L) + (16 + t.frequencies.size.toLong()) + (16 + t.corrections.size * 8L + totalTokenBytes))
        return TypoStatistics(wordCount, correctionCount, maxFreq, memoryUsage)
    }

    fun getFrequency(s: String): Int {
        val t = table
        val idx = search(t, s)
        // Stored frequencies are 1..127, so 0 means the word is absent.
        return if (idx >= 0) t.frequencies[idx].toInt() else 0
    }

    /**
     * Replaces the table only once parsing and building succeed; any exception is logged and the
     * previous table stays in use.
     */
    fun load(stream: SequenceInputStream) {
        val startTime = System.currentTimeMillis()
        AppLogger.logEntry("TypoScorer", "load", emptyMap())
        try {
            val words = HashMap<String, CorrectionCandidate>(45000)
            // Running maximum of stored frequencies, starting at 1.
            val maxFrequencyRef = Ref.IntRef()
            maxFrequencyRef.element = 1
            stream.bufferedReader().use { reader ->
                reader.forEachLine { line ->
                    val tabIdx = line.indexOf('\t')
                    // Skips lines with no tab or an empty word; the correction is everything after
                    // the first tab.
                    if (tabIdx > 0) {
                        val word = line.substring(0, tabIdx)
                        val correction = line.substring(tabIdx + 1)
                        // Frequency comes from the correction's hash: hash 1234 gives 34 + 1 = 35.
                        // For Int.MIN_VALUE, absoluteValue stays negative, giving -48 + 1 = -47,
                        // which coerceIn raises to 1.
                        val freq = (correction.hashCode().absoluteValue % 100 + 1).coerceIn(1, 127)
                        // Duplicate words keep the candidate with the higher frequency; on a tie
                        // the earlier line wins.
                        if (words[word] == null || freq > words[word]!!.frequency) {
                            words[word] =
                                CorrectionCandidate(
                                    correction,
                                    freq.toByte()
                                )
                            if (freq > maxFrequencyRef.element) maxFrequencyRef.element = freq
                        }
                    }
                }
            }
            val built = buildTable(words, maxFrequencyRef.element)
            table = built
            val elapsed = System.currentTimeMillis() - startTime
            AppLogger.log(
                "TypoScorer",
                "Loaded ${built.wordCount} typos for ${built.corrections.size} words in ${elapsed}ms",
                LogLevel.INFO
            )
            // Self-check after loading; the outcome is only logged and never fails the load.
            val test = "recieve"
            val result = suggest(test)
            if (result.isNotEmpty()) {
                AppLogger.log(
                    "TypoScorer",
                    "Test lookup successful: '$test' → '${result.first()}'",
                    LogLevel.INFO
                )
            } else {
                AppLogger.log("TypoScorer", "WARNING: Test lookup failed for '$test'", LogLevel.ERROR)
            }
            AppLogger.logExit("TypoScorer", "load", "success", elapsed)
        } catch (e: Exception) {
            AppLogger.logError("TypoScorer", "load", e.message ?: "Unknown error", e)
            AppLogger.logExit("TypoScorer", "load", "error", null)
        }
    }

    /**
     * Packs the words in lexCompare order. offsets, correctionIdx and frequencies are parallel
     * arrays indexed by sorted position, and identical corrections are stored once.
     */
    private fun buildTable(
        words: HashMap<String, CorrectionCandidate>,
        maxFreq: Int
    ): CorrectionTable {
        val n = words.size
        val sorted = words.keys.map { it.toByteArray() }
            .sortedWith { a, b -> lexCompare(a, b) }
        val correctionMap = HashMap<String, Int>()
        val corrections = ArrayList<String>()
        val offsets = IntArray(n + 1)
        val correctionIdx = IntArray(n)
        val frequencies = ByteArray(n)
        val blob = ByteArray(sorted.sumOf { it.size })
        var pos = 0
        for (i in 0 until n) {
            val token = sorted[i]
            token.copyInto(blob, pos)
            offsets[i] = pos
            pos += token.size
            // Decodes the bytes back to a String to look up the word's candidate in the map.
            val candidate = words.getValue(String(token))
            // Correction strings are deduplicated: the first occurrence is appended and later
            // words reuse its index.
            val corrIdx = correctionMap.getOrPut(candidate.correction) {
                corrections.add(candidate.correction)
                corrections.lastIndex
            }
            correctionIdx[i] = corrIdx
            frequencies[i] = candidate.frequency
        }
        // Sentinel end offset, which lets search compute the last word's length.
        offsets[n] = pos
        return CorrectionTable(blob, offsets, correctionIdx, frequencies, corrections.toTypedArray(), maxFreq)
    }
}
