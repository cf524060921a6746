package app.correction

import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * A word pack read in place: the vocabulary, the trie and the bigram/trigram
 * tables are all accessed directly off [buf] at the given section offsets.
 */
class PackLexicon internal constructor(
    private val buf: ByteBuffer,
    val languageTag: String,
    val wordCount: Int,
    private val vocbOffsets: Int,
    private val vocbBlob: Int,
    private val unigramQ: Int,
    private val flagsOff: Int,
    private val trieNodes: Int,
    private val trieChar: Int,
    private val trieFirst: Int,
    private val trieCount: Int,
    private val trieCountWide: Boolean,
    private val trieWord: Int,
    private val trieBest: Int,
    private val biOffsets: Int,
    private val biBackoff: Int,
    private val biEntries: Int,
    private val biEntryCount: Int,
    private val triCtxCount: Int,
    private val triCtxEntry: Int,
    private val triCtxOffsets: Int,
    private val triCtxBackoff: Int,
    private val triEntries: Int,
    private val sections: Map<String, Pair<Int, Int>>,
) {
    /** Optional key transform. When set, [lookup] and [contains] walk the trie
     *  with the transformed key; a null result keeps the word as given. */
    @Volatile var keyTransform: KeyTransform? = null

    /** Cached score ceilings for backed-off bigrams, per context word. */
    private val biFloor = HashMap<Int, Double>()

    /** Cached score ceilings for backed-off trigrams, per trigram context. */
    private val triFloor = HashMap<Int, Double>()

    /**
     * Succeeds once every character finds a child, so a key that only reaches an inner node also
     * counts; an empty key is rejected here.
     */
    fun contains(word: String): Boolean {
        val key = keyTransform?.transform(word) ?: word
        if (key.isEmpty()) return false
        var node = 0
        for (c in key) { node = findChild(node, c); if (node < 0) return false }
        return true
    }

    fun topWords(n: Int): List<String> = (0 until minOf(n, wordCount)).map { wordAt(it) }

    /** Ranked suggestions limited to [limit]. Candidates are the trigram
     *  successors of (prev2, prev1), the bigram successors of prev1 and the
     *  first [maxCandidates] words, each scored once. With [fast], a bigram
     *  candidate missing from the trigram context is scored as its bigram
     *  score plus the context's backoff. */
    fun suggest(
        prev2: Int,
        prev1: Int,
        limit: Int,
        maxCandidates: Int = DEFAULT_MAX_CANDIDATES,
        exclude: (Int) -> Boolean = { false },
        fast: Boolean = false,
    ): List<Pair<Int, Double>> {
        val seen = HashSet<Int>()
        val out = ArrayList<Pair<Int, Double>>()
        // Looked up once and reused for every candidate; -1 when either word is missing or the
        // pair has no trigram context.
        val ctx = if (prev2 >= 0 && prev1 >= 0) findTriIndex(prev2, prev1) else -1

        fun consider(w: Int, fromBigram: Boolean) {
            // The id is marked seen before [exclude] runs, so an excluded word is never
            // reconsidered from a later source.
            if (w < wordCount && seen.add(w) && !exclude(w)) {
                // Skips the trigram backoff cap; backoff byte 40 and bigram score -1.5 give -2.0.
                val score = if (fast && fromBigram && ctx >= 0 && triScore(ctx, w) < 0)
                    bigramScore(prev1, w) + -(buf.get(triCtxBackoff + ctx).toInt() and 0xFF) / 80.0
                else trigramScore(w, prev2, prev1)
                out.add(w to score)
            }
        }

        if (prev1 >= 0) {
            if (ctx >= 0) {
                // Each entry packs the word id in its upper 24 bits and the quantized score in the
                // low byte: 0x00002A50 is word 42, score 80.
                for (e in triStart(ctx) until triEnd(ctx)) consider(buf.getInt(triEntries + e * 4) ushr 8, false)
            }
            // Trigram successors are added first, so a word in both lists keeps fromBigram = false
            // and gets the full trigram score.
            for (e in biStart(prev1) until biEnd(prev1)) consider(buf.getInt(biEntries + e * 4) ushr 8, true)
        }
        for (w in 0 until minOf(maxCandidates, wordCount)) consider(w, false)
        // The sort is stable, so equal scores keep candidate order: trigram, then bigram, then
        // lowest ids.
        out.sortWith(compareByDescending { it.second })
        // Returns a view of the sorted list, not a copy.
        return if (out.size > limit) out.subList(0, limit) else out
    }

    fun nodeCount(): Int = wordCount + 1

    /**
     * One UTF-16 code unit per trie node.
     */
    fun charAt(ti: Int) = (buf.getShort(trieChar + ti * 2).toInt() and 0xFFFF).toChar()

    /**
     * Counts take two bytes per node when wide, one byte otherwise, so narrow packs hold at most
     * 255 children per node.
     */
    fun childCount(n: Int): Int =
        if (trieCountWide) buf.getShort(trieCount + n * 2).toInt() and 0xFFFF
        else buf.get(trieCount + n).toInt() and 0xFF

    /** Binary-search node [n]'s sorted child run for the node reached on [ch], or -1. */
    private fun findChild(n: Int, ch: Char): Int {
        // Node n's children are contiguous from this index and sorted by character; the matching
        // index is itself the child node.
        val s = buf.getInt(trieFirst + n * 4)
        val c = childCount(n)
        var lo = 0
        var hi = c - 1
        while (lo <= hi) {
            // Unsigned shift keeps the midpoint non-negative even if lo + hi overflows.
            val m = (lo + hi) ushr 1
            val mc = charAt(s + m)
            when {
                mc < ch -> lo = m + 1
                mc > ch -> hi = m - 1
                else -> return s + m
            }
        }
        return -1
    }

    
    fun flag(wordId: Int): Int = buf.get(flagsOff + wordId).toInt() and 0xFF

    fun childFirstAt(n: Int): Int = buf.getInt(trieFirst + n * 4)
    fun wordIdAtNode(n: Int): Int = buf.getInt(trieWord + n * 4)
    fun bestAtNode(n: Int): Int = buf.get(trieBest + n).toInt() and 0xFF

    fun wordAt(idx: Int): String {
        val a = buf.getInt(vocbOffsets + idx * 4)
        // The offset table has one more entry than words; word idx spans bytes [off[idx],
        // off[idx+1]) of the blob.
        val b = buf.getInt(vocbOffsets + idx * 4 + 4)
        val bytes = ByteArray(b - a) { buf.get(vocbBlob + a + it) }
        return String(bytes, Charsets.UTF_8)
    }

    fun biStart(w: Int): Int = buf.getInt(biOffsets + w * 4)
    fun biEnd(w: Int): Int = buf.getInt(biOffsets + w * 4 + 4)

    /** Distinct bigram successors of [w]; empty when [w] is negative. */
    fun successorSet(w: Int): HashSet<Int> {
        val out = HashSet<Int>()
        if (w < 0) return out
        for (e in biStart(w) until biEnd(w)) out.add(buf.getInt(biEntries + e * 4) ushr 8)
        return out
    }

    private fun findBiIndex(w1: Int, w2: Int): Int {
        if (w1 !in 0..nodeCount()) return -1
        var lo = biStart(w1); var hi = biEnd(w1) - 1
        while (lo <= hi) {
            val m = (lo + hi) ushr 1
            // Entries after a context word are sorted by successor id, which this search relies
            // on.
            val ew = buf.getInt(biEntries + m * 4) ushr 8
            when {
                ew < w2 -> lo = m + 1
                ew > w2 -> hi = m - 1
                else -> return m
            }
        }
        return -1
    }

    /** Bigram score of [w2] after [w1]: quantized frequency / -40 when the pair is
     *  known, else backoff / -80 plus the unigram score, capped by [bigramFloor]. */
    fun bigramScore(w1: Int, w2: Int): Double = if (w1 < 0) {
        // Ids at or beyond [wordCount] have no unigram byte and get a fixed -2.0.
        if (w2 < wordCount) -unigramScore(w2) / 40.0 else -2.0
    } else {
        val idx = findBiIndex(w1, w2)
        // Known pair: quantized 80 gives -2.0.
        if (idx >= 0) -(buf.getInt(biEntries + idx * 4) and 0xFF) / 40.0
        else minOf(
            -(buf.get(biBackoff + w1).toInt() and 0xFF) / 80.0 +
                (if (w2 < wordCount) -unigramScore(w2) / 40.0 else -2.0),
            bigramFloor(w1),
        )
    }

    /** Ceiling for backed-off scores after [w1]: its lowest bigram score minus 0.1,
     *  or 0.0 when it has no bigrams. Cached per context word. */
    private fun bigramFloor(w1: Int): Double {
        // Lookup and store are separate locked blocks, so two threads may compute the same floor;
        // both store the same value.
        synchronized(biFloor) { biFloor[w1]?.let { return it } }
        var best = 0
        for (e in biStart(w1) until biEnd(w1)) {
            val q = buf.getInt(biEntries + e * 4) and 0xFF
            if (q > best) best = q
        }
        // The largest quantized value is the lowest score; with 20 and 60, floor is -1.5 - 0.1 =
        // -1.6. Scores never exceed 0.0, so 0.0 caps nothing.
        val floor = if (biEnd(w1) > biStart(w1)) -best / 40.0 - 0.1 else 0.0
        synchronized(biFloor) {
            // Clearing past 4096 entries bounds the cache.
            if (biFloor.size > 4096) biFloor.clear()
            biFloor[w1] = floor
        }
        return floor
    }

    private fun findTriIndex(w1: Int, w2: Int): Int {
        // A trigram context is keyed by the bigram entry index of (w1, w2), so contexts exist only
        // for known bigrams.
        val ctx = findBiIndex(w1, w2)
        if (ctx < 0) return -1
        var lo = 0; var hi = triCtxCount - 1
        while (lo <= hi) {
            val m = (lo + hi) ushr 1
            val ce = buf.getInt(triCtxEntry + m * 4)
            when {
                ce < ctx -> lo = m + 1
                ce > ctx -> hi = m - 1
                else -> return m
            }
        }
        return -1
    }

    fun triStart(ci: Int): Int = buf.getInt(triCtxOffsets + ci * 4)
    fun triEnd(ci: Int): Int = buf.getInt(triCtxOffsets + ci * 4 + 4)

    private fun triScore(ci: Int, c: Int): Int {
        var lo = triStart(ci); var hi = triEnd(ci) - 1
        while (lo <= hi) {
            val m = (lo + hi) ushr 1
            val c2 = buf.getInt(triEntries + m * 4) ushr 8
            when {
                c2 < c -> lo = m + 1
                c2 > c -> hi = m - 1
                else -> return buf.getInt(triEntries + m * 4) and 0xFF
            }
        }
        return -1
    }

    /** Score of word [w1] after [w2] and then [c] (the nearer word), backing off
     *  to the bigram of [c] and to the unigram. */
    fun trigramScore(w1: Int, w2: Int, c: Int): Double = if (c < 0) {
        if (w1 < wordCount) -unigramScore(w1) / 40.0 else -2.0
    } else {
        if (w2 < 0) bigramScore(c, w1)
        else {
            val ci = findTriIndex(w2, c)
            if (ci < 0) bigramScore(c, w1)
            else {
                val s = triScore(ci, w1)
                // Seen trigrams use /40; the cap keeps unseen ones at least 0.1 below every seen
                // one in this context.
                if (s >= 0) -s / 40.0
                else minOf(
                    -(buf.get(triCtxBackoff + ci).toInt() and 0xFF) / 80.0 + bigramScore(c, w1),
                    trigramFloor(ci),
                )
            }
        }
    }

    /** Ceiling for backed-off scores in trigram context [ci]: its lowest trigram
     *  score minus 0.1, or 0.0 when it has no entries. Cached per context. */
    private fun trigramFloor(ci: Int): Double {
        synchronized(triFloor) { triFloor[ci]?.let { return it } }
        var best = 0
        for (e in triStart(ci) until triEnd(ci)) {
            val q = buf.getInt(triEntries + e * 4) and 0xFF
            if (q > best) best = q
        }
        // Same rule as [bigramFloor]: lowest trigram score minus 0.1.
        val floor = if (triEnd(ci) > triStart(ci)) -best / 40.0 - 0.1 else 0.0
        synchronized(triFloor) {
            if (triFloor.size > 4096) triFloor.clear()
            triFloor[ci] = floor
        }
        return floor
    }

    fun unigramScore(w: Int): Int = buf.get(unigramQ + w).toInt() and 0xFF

    /** Word id at the trie node reached by [word] (after [keyTransform]), or -1
     *  when the trie has no such path. */
    fun lookup(word: String): Int {
        val key = keyTransform?.transform(word) ?: word
        var node = 0
        // Unlike [contains], an empty key returns the root's word id.
        for (c in key) { node = findChild(node, c); if (node < 0) return -1 }
        return wordIdAtNode(node)
    }

    /** Little-endian slice of the named section, or null if the pack has no
     *  such section. */
    fun getSection(name: String): ByteBuffer? {
        val (off, len) = sections[name] ?: return null
        // The duplicate leaves [buf]'s position and limit untouched.
        val dup = buf.duplicate()
        dup.position(off).limit(off + len)
        // Slices start at index 0 and do not inherit byte order, so order is set explicitly.
        return dup.slice().order(ByteOrder.LITTLE_ENDIAN)
    }

    companion object {
        private const val DEFAULT_MAX_CANDIDATES = 200
    }
}
