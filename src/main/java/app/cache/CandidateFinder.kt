/*
 * Turns a reading string into at most `limit` ranked conversion strings by searching a lattice of
 * dictionary words. All substrings of up to 16 characters are fetched in one loadWords call. dp[i]
 * then holds partial suggestions that cover the first i characters. Each position extends its best
 * eight entries by every word starting there, and also by the raw character. Finished paths get a
 * closing weigh(rid, 0) before they are ranked and deduplicated.
 */
package app.cache

import kotlin.math.min

class CandidateFinder(private val source: ByteWeigher) {

    /**
     * Ranks lowest total cost first, then fully converted surfaces before ones that still hold kana
     * (false sorts before true), then by surface so ties are deterministic.
     */
    private val order: Comparator<Suggestion> = compareBy<Suggestion>({
        it.total
    }, {
        it.surface.any { c -> c in CandidateBuilder.keyCodes }
    }, {
        it.surface
    })

    /**
     * Returns an empty list for an empty reading or a non-positive limit. For a 3-character
     * reading, the key set holds all 6 substrings.
     */
    fun lookupCandidates(limit: Int, reading: String): List<String> {
        if (reading.isEmpty() || limit <= 0) {
            return emptyList()
        }
        val len = reading.length
        // Every substring of up to 16 characters is a possible dictionary key.
        val frags = LinkedHashSet<String>()
        var i = 0
        while (i < len) {
            var j = i + 1
            val maxJ = min(len, i + 16)
            while (j <= maxJ) {
                frags.add(reading.substring(i, j))
                j++
            }
            i++
        }
        val each = source.store.loadWords(frags)
        val dp = Array(len + 1) { ArrayList<Suggestion>() }
        // The seed has zero cost, rid 0 and an empty surface, so the first words connect from id
        // 0, the same id used for the closing cost.
        dp[0].add(Suggestion(0, 0, ""))
        i = 0
        while (i < len) {
            val cur = dp[i]
            // Only eight entries per position are extended. Entries with the same rid and surface
            // count once, since they would extend identically.
            val top = ArrayList<Suggestion>(8)
            val seen = HashSet<Pair<Int, String>>()
            for (sug in cur.sortedWith(order)) {
                if (seen.add(sug.rid to sug.surface)) {
                    top.add(sug)
                    if (top.size >= 8) break
                }
            }
            if (top.isNotEmpty()) {
                var j = i + 1
                val maxJ = min(len, i + 16)
                while (j <= maxJ) {
                    val sub = reading.substring(i, j)
                    val words = each[sub] ?: emptyList()
                    for (w in words) {
                        appendCandidates(dp[j], top, w.lid, w.rid, w.cost, w.text)
                    }
                    j++
                }
                // Fallback: carry the single character over unconverted at a high cost.
                appendCandidates(dp[i + 1], top, 1851, 1851, 10000, reading.substring(i, i + 1))
            }
            i++
        }
        // The closing connection cost is added here, and ranking now uses only total and surface,
        // without the kana tie-break.
        val morphProb = dp[len]
            .map { Suggestion(it.total + source.weigh(it.rid, 0), 0, it.surface) }
            .sortedWith(compareBy<Suggestion>({
                it.total
            }, {
                it.surface
            }))
        // Different rid paths can give the same surface, so each surface is kept once, in rank
        // order, until `limit` is reached.
        val returnDel = LinkedHashSet<String>()
        for (v in morphProb) {
            returnDel.add(v.surface)
            if (returnDel.size >= limit) break
        }
        return returnDel.toList()
    }


    /**
     * Each prefix in top yields one new entry. Its total is the prefix total plus weigh(prefix
     * rid, lid) plus cost, and it carries the word's rid. For example, 100 + 20 + 300 gives 420.
     */
    fun appendCandidates(dst: ArrayList<Suggestion>,
        top: ArrayList<Suggestion>,
        lid: Int, rid: Int, cost: Int,
        text: String
    ) {
        for (p in top) {
            val total = p.total + source.weigh(p.rid, lid) + cost
            val surface = p.surface + text
            dst.add(Suggestion(total, rid, surface))
        }
    }
}
