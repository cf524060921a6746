package app.correction

import java.nio.ByteBuffer
import kotlin.math.abs
import kotlin.math.exp
import kotlin.math.ln1p
import kotlin.math.max
import kotlin.math.min

/**
 * Holds a language model blob in memory and answers lookups against it.
 * Plain arrays + binary search.
 */
class KeyData(
    private val buf: ByteBuffer,
    private val order: Int,
    private val pairCount: Int,
    private val counts: IntArray,         // node count per level
    private val levelOffset: IntArray,    // byte offset of each level's node array
    private val latinChunks: Array<String>,
    private val nativeChunks: Array<String>,
    private val byLatin: LinkedHashMap<String, IntArray>,
    private val settings: CorrectionSettings,
) {
    /**
     * Longest latin chunk, which bounds how many input chars one chunk can consume. It is 1 when
     * there are no chunks.
     */
    private val maxLatinChunk: Int =
        latinChunks.maxOfOrNull { it.length } ?: 1

    // structure-of-arrays copy of the nodes; context levels carry one extra
    // row so that childStarts[node + 1] ends the last node's child range
    private val rowCounts = IntArray(order) { if (it < order - 1) counts[it] + 1 else counts[it] }
    /**
     * Node layout: token short at +0, lp byte at +2, bow byte at +3, and on context levels the
     * first child's index as an int at +4.
     */
    private val tokens: Array<CharArray> = Array(order) { lv ->
        CharArray(rowCounts[lv]) { r -> buf.getShort(offsetOf(lv, r)).toInt().toChar() }
    }
    private val qLp: Array<ByteArray> = Array(order) { lv ->
        ByteArray(rowCounts[lv]) { r -> buf.get(offsetOf(lv, r) + 2) }
    }
    private val qBow: Array<ByteArray> = Array(order - 1) { lv2 ->
        ByteArray(rowCounts[lv2]) { r -> buf.get(offsetOf(lv2, r) + 3) }
    }
    private val childStarts: Array<IntArray> = Array(order - 1) { lv2 ->
        IntArray(rowCounts[lv2]) { r -> buf.getInt(offsetOf(lv2, r) + 4) }
    }

    /** last search() result per mode (exact / with substitutions): a
     * keystroke usually extends the previous input, so grid rows
     * [0..shared prefix] can be reused instead of rebuilt */
    private val lastSearch = arrayOfNulls<CachedSearch>(2)
    private val searchLock = Any()

    /** index of the token `tok` among the children of `node` at `level`, -1 if absent */
    fun findChild(level: Int, node: Int, tok: Int): Int {
        // The last level has no child column.
        if (level >= order - 1) return -1
        val s = childStarts[level][node]
        val e = childStarts[level][node + 1]
        val column = tokens[level + 1]
        var lo = s
        var hi = e
        while (lo < hi) {
            // ushr keeps the midpoint non-negative even when lo + hi overflows.
            val mid = (lo + hi) ushr 1
            val v = column[mid].code
            if (v < tok) lo = mid + 1
            else if (v > tok) hi = mid else return mid
        }
        return -1
    }

    /**
     * Conditional score for `chunkTok` following the committed chunks of `c`:
     * the quantized log-probability on a hit at the deepest matching order,
     * else the backoff weights of every committed suffix + the candidate's unigram.
     */
    fun scoreCandidate(c: RecheckResult, chunkTok: Int): Double {
        var bonus = 0.0
        val last = c.history.size
        for (k in 0 until last) {
            if (c.nodes[k] < 0) continue            // tree may lack this suffix's prefix
            // k = 0 is the longest suffix at the deepest level, so the loop backs off from the
            // longest context to the shortest and stops at the first hit.
            val level = last - 1 - k
            val hit = findChild(level, c.nodes[k], chunkTok)
            if (hit >= 0) {
                // Bytes are unsigned tenths. Missing once with bow byte 5 and then hitting with lp
                // byte 23 scores -0.5 - 2.3 = -2.8.
                return bonus - (qLp[level + 1][hit].toInt() and 0xff) / 10.0
            }
            bonus -= (qBow[level][c.nodes[k]].toInt() and 0xff) / 10.0
        }
        return bonus - (qLp[0][chunkTok].toInt() and 0xff) / 10.0  // unigram: every chunk is indexed
    }

    /** Absolute byte offset of node `index` at `level` (base of that level's array). */
    fun offsetOf(level: Int, index: Int): Int =
        levelOffset[level] + index * if (level < order - 1) 8 else 4

    /**
     * States whose latin reading covers all of `input`. Up to `maxSubstitutions`
     * keyboard-neighbour typos are allowed, each costing `maxEditDistance`.
     */
    fun search(
        input: String,
        maxEditDistance: Double,
        maxSubstitutions: Int,
        maxModifications: Int,
    ): Collection<RecheckResult> {
        val length = input.length
        // Empty inputs and inputs longer than 32 chars yield no states.
        if (length == 0 || length > 32) return emptyList()

        val historyLength = order - 1
        // The exact and typo searches are cached separately so they do not evict each other.
        val slot = if (maxSubstitutions == 0) 0 else 1
        val cached = synchronized(searchLock) { lastSearch[slot] }
            ?.takeIf { it.matches(maxEditDistance, maxSubstitutions, maxModifications) }

        // input chars shared with the cached search
        var sharedPrefix = 0
        if (cached != null) {
            val n = min(length, cached.input.length)
            while (sharedPrefix < n && cached.input[sharedPrefix] == input[sharedPrefix]) sharedPrefix++
        }

        // states by count of input chars consumed
        val bestByChunk = Array(length + 1) {
            // Reused rows are the cached map objects themselves, not copies, so no search may
            // write into a row at or below sharedPrefix.
            if (cached != null && it <= sharedPrefix) cached.grid[it] else HashMap<HistoryKey, RecheckResult>()
        }

        if (cached == null) {
            val startTokens = IntArray(if (historyLength < 1) 1 else historyLength)
            startTokens[0] = pairCount
            val rootArr = startTokens.copyOf(1)
            // The root history is the single token pairCount, and its level-0 node has that same
            // index. A reused grid already holds this root in row 0.
            bestByChunk[0][HistoryKey(rootArr, 0, "")] =
                RecheckResult(0, rootArr, "", 0.0, 0, intArrayOf(pairCount))
        }

        // adds the state reached from `current` by the native chunk `chunkTok`
        // read over `latinLength` input chars; states with the same key merge scores
        fun extendWithChunk(
            current: RecheckResult, chunkTok: Int, latinLength: Int, penalty: Double, modifications: Int,
        ) {
            // Rows up to sharedPrefix are the cached maps, which already hold this extension;
            // adding it again would merge its score a second time.
            if (current.position + latinLength <= sharedPrefix) return  // row came from the cache
            val newScore = scoreCandidate(current, chunkTok) + current.score - penalty
            val history = current.history
            val newHistory: IntArray
            if (historyLength <= 0) {
                newHistory = IntArray(0)
            } else if (history.size < historyLength) {
                newHistory = IntArray(history.size + 1)
                history.copyInto(newHistory)
                newHistory[history.size] = chunkTok
            } else {
                // history full: drop the oldest chunk
                newHistory = IntArray(historyLength)
                history.copyInto(newHistory, 0, 1, history.size)
                newHistory[historyLength - 1] = chunkTok
            }
            val word = current.word + nativeChunks[chunkTok]
            // The key includes the word and the modification count, so different spellings or typo
            // counts with the same history stay separate states.
            val key = HistoryKey(newHistory, modifications, word)
            val row = bestByChunk[current.position + latinLength]
            val prev = row[key]
            if (prev == null) {
                val n = IntArray(newHistory.size)
                n[newHistory.size - 1] = chunkTok
                // nodes[k] is the tree node for the history suffix starting at k, at level
                // size-1-k. With a full window of 2, [a,b] + c gives [b,c] and offset 1, so n[0] =
                // child c of nodes[1] (the node for [b]) and n[1] = c. While the window grows,
                // offset is 0.
                val offset = current.history.size + 1 - newHistory.size  // growing window
                for (k in 0 until newHistory.size - 1) {
                    val a = current.nodes[k + offset]
                    n[k] = if (a < 0) -1 else findChild(current.history.size - 1 - (k + offset), a, chunkTok)
                }
                row[key] = RecheckResult(current.position + latinLength, newHistory, word, newScore, modifications, n)
                return
            }
            // Merging adds probabilities in log space. The state stored first keeps its history
            // nodes, and only its score grows.
            prev.score = logSumExp(prev.score, newScore)
        }

        // a latin chunk with a keyboard-neighbour typo: costs the penalty and one modification
        fun extendWithTypo(current: RecheckResult, latinChunk: String, latinLength: Int) {
            val chunkToks = byLatin[latinChunk]
            if (chunkToks != null) {
                for (chunkTok in chunkToks) {
                    extendWithChunk(current, chunkTok, latinLength, maxEditDistance, current.modifications + 1)
                }
            }
        }

        // rows that can reach past the reused prefix are expanded again
        val lookBack = max(maxLatinChunk, if (maxSubstitutions > 0) 2 else 1)
        // Only rows at least sharedPrefix - lookBack + 1 can emit a chunk ending past the reused
        // prefix. With maxLatinChunk 3 and sharedPrefix 5, this starts at row 3. Typo chunks span
        // up to 2 chars, so lookBack is at least 2 when they are on.
        for (i in max(0, sharedPrefix - lookBack + 1) until length) {
            val states = bestByChunk[i]
            if (states.isNotEmpty()) {
                val picked: List<RecheckResult>
                if (maxSubstitutions == 0) {
                    // Each row keeps a beam of at most 24 states.
                    picked = if (states.size > 24) topScored(24, states.values) else states.values.toList()
                } else {
                    // capped per modification count, so typo branches keep their seats
                    val capped = ArrayList<RecheckResult>()
                    for (group in states.values.groupBy { it.modifications }.values) {
                        capped.addAll(if (group.size > 24) topScored(24, group) else group)
                    }
                    picked = capped
                }

                // only the best exact states may start a typo branch
                val pickedSubstitution: Set<RecheckResult>? =
                    if (maxSubstitutions > 0 && maxModifications > 0) {
                        // Only states with no modification seed typos, so a state reached by a
                        // typo never branches into another. maxModifications caps how many of
                        // these seeds each row gets.
                        val base = picked.filter { it.modifications == 0 }
                        val seeds =
                            if (base.size > maxModifications) topScored(maxModifications, base)
                            else base
                        seeds.toSet()
                    } else null

                for (state in picked) {
                    // exact latin chunks first
                    for (dj in 1..maxLatinChunk) {
                        if (i + dj > length) break
                        val latinChunk = input.substring(i, i + dj)
                        val chunkToks = byLatin[latinChunk]
                        if (chunkToks != null) {
                            for (chunkTok in chunkToks) {
                                extendWithChunk(state, chunkTok, dj, 0.0, state.modifications)
                            }
                        }
                    }
                    // States already at the substitution limit only extend by exact chunks.
                    if (state.modifications >= maxSubstitutions) continue

                    // When maxModifications is 0 there is no seed set, and every state under the
                    // limit may branch.
                    if (pickedSubstitution != null && state !in pickedSubstitution) continue
                    // keyboard neighbours of the typed char
                    val neighboursOfChunk = NEIGHBOURS[input[i]]

                    // One-char substitution
                    for (a in neighboursOfChunk ?: "") {
                        extendWithTypo(state, a.toString(), 1)
                        // neighbour followed by the next typed char
                        if (i + 1 < length) {
                            extendWithTypo(state, "" + a + input[i + 1], 2)
                        }
                    }

                    // typed char followed by a neighbour of the next one
                    if (i + 1 < length) {
                        val neighboursOfNextChunk = NEIGHBOURS[input[i + 1]]

                        for (b in neighboursOfNextChunk ?: "") {
                            extendWithTypo(state, "" + input[i] + b, 2)
                        }
                    }
                }
            }
        }

        // The whole grid is stored only after every row is complete.
        synchronized(searchLock) {
            lastSearch[slot] =
                CachedSearch(maxEditDistance, maxSubstitutions, maxModifications, input, bestByChunk)
        }

        val states = bestByChunk[length]

        // This view is backed by a row map that the cache also holds.
        return states.values
    }

    /** Best words by combined score (up to 10) and by search score alone (up to 4). */
    fun suggest(input: String): Pair<List<Pair<String, Double>>, List<Pair<String, Double>>> {
        val states = search(input, settings.typoPenalty(), 0, 0)

        // per native word: [combined score, search score]
        val nativeScores =
            HashMap<String, DoubleArray>()
        for (state in states) {
            val nativeWord = state.word
            if (nativeWord.isEmpty()) continue
            // Adds the score of token pairCount + 1 following the word, plus the word bonus. The
            // search score kept alongside leaves both out.
            val base = state.score + scoreCandidate(
                state, pairCount + 1) + settings.wordBonus(nativeWord)
            val scores = nativeScores[nativeWord]
            if (scores == null) {
                nativeScores[nativeWord] = doubleArrayOf(base, state.score)
                continue
            }
            scores[0] = logSumExp(scores[0], base)
            scores[1] = logSumExp(scores[1], state.score)
        }
        // top 10 words by combined score, best first
        val topScores = arrayOfNulls<String?>(10)
        val topScoresScores = DoubleArray(10)
        var topCount = 0
        for ((nativeWord, scores) in nativeScores) {
            // A word that only ties the 10th score is skipped. When the list is full, the new
            // entry overwrites slot 9 and then bubbles up. Ties keep the earlier entry first.
            if (topCount == 10 && scores[0] <= topScoresScores[9]) continue
            if (!settings.isAllowed(nativeWord)) continue
            // topCount++ returns the old count, which is the first free slot.
            val insertTo = if (topCount < 10) topCount++ else 9
            var j = insertTo
            while (j > 0 && topScoresScores[j - 1] < scores[0]) {
                topScores[j] = topScores[j - 1]
                topScoresScores[j] = topScoresScores[j - 1]
                j--
            }
            topScores[j] = nativeWord
            topScoresScores[j] = scores[0]
        }
        var scoreSorted = List(topCount) { topScores[it]!! to topScoresScores[it] }

        // top 4 words by search score alone, best first
        val lmTop = arrayOfNulls<String?>(4)
        val lmTopScores = DoubleArray(4)
        var lmTopCount = 0
        for ((nativeWord, scores) in nativeScores) {
            val lmScore = scores[1]
            if (lmTopCount == 4 && lmScore <= lmTopScores[3]) continue
            if (!settings.isAllowed(nativeWord)) continue
            val insertTo = if (lmTopCount < 4) lmTopCount++ else 3
            var j = insertTo
            while (j > 0 && lmTopScores[j - 1] < lmScore) {
                lmTop[j] = lmTop[j - 1]
                lmTopScores[j] = lmTopScores[j - 1]
                j--
            }
            lmTop[j] = nativeWord
            lmTopScores[j] = lmScore
        }
        val recallSorted = List(lmTopCount) { lmTop[it]!! to lmTopScores[it] }
        // !(x >= y) also starts recall when the ratio is NaN. A best score of -12 over 4 chars
        // gives -3 per char, which is below a threshold of -2.5.
        if (input.length >= settings.minRecallLength() &&
            (scoreSorted.isEmpty() || !(scoreSorted[0].second / input.length >= settings.minScorePerChar()))
        ) {
            // no good exact reading: search again allowing one typo
            val recall = search(input, settings.typoPenalty(), 1, 8)
            val additional = HashMap<String, Double>()
            for (state in recall) {
                val nativeWord = state.word
                if (nativeWord.isEmpty()) continue
                val base = state.score + scoreCandidate(
                    state, pairCount + 1) + settings.wordBonus(nativeWord)
                additional[nativeWord] = additional[nativeWord].let {
                    if (it == null) base else logSumExp(it, base)
                }
            }

            val top2Scores = arrayOfNulls<String?>(10)
            val top2ScoresScores = DoubleArray(10)
            var top2Count = 0
            for ((nativeWord, score) in additional) {
                if (top2Count == 10 && score <= top2ScoresScores[9]) continue
                if (!settings.isAllowed(nativeWord)) continue
                val insertTo = if (top2Count < 10) top2Count++ else 9
                var j = insertTo
                while (j > 0 && top2ScoresScores[j - 1] < score) {
                    top2Scores[j] = top2Scores[j - 1]
                    top2ScoresScores[j] = top2ScoresScores[j - 1]
                    j--
                }
                top2Scores[j] = nativeWord
                top2ScoresScores[j] = score
            }
            // The recall search also extends exact chunks, so its list replaces the exact one
            // entirely. recallSorted still comes from the exact pass.
            scoreSorted = List(top2Count) { top2Scores[it]!! to top2ScoresScores[it] }
        }

        return Pair(scoreSorted, recallSorted)
    }

    companion object {
        private val NEIGHBOURS = mapOf(
            'q' to "wa", 'w' to "qeas", 'e' to "wrsd", 'r' to "etdf", 't' to "ryfg",
            'y' to "tugh", 'u' to "yihj", 'i' to "uojk", 'o' to "ipkl", 'p' to "ol",
            'a' to "qwsz", 's' to "awedzx", 'd' to "serfxc", 'f' to "drtgcv", 'g' to "ftyhvb",
            'h' to "gyujbn", 'j' to "huiknm", 'k' to "jiolm", 'l' to "kop",
            'z' to "asx", 'x' to "zsdc", 'c' to "xdfv", 'v' to "cfgb", 'b' to "vghn",
            'n' to "bhjm", 'm' to "njk",
        )

        /**
         * The `k` best (by score) states, best first.
         */
        fun topScored(k: Int, source: Collection<RecheckResult>): ArrayList<RecheckResult> {
            val buf = arrayOfNulls<RecheckResult>(k)
            var n = 0
            for (e in source) {
                val s = e.score
                // k must be positive. With a full buffer, a score equal to the worst one is
                // dropped, so the earlier of two equal states wins.
                if (n == k && s <= buf[k - 1]!!.score) continue
                val pos = if (n < k) n++ else k - 1
                var j = pos
                while (j > 0 && s > buf[j - 1]!!.score) {
                    buf[j] = buf[j - 1]
                    j--
                }
                buf[j] = e
            }
            val result = ArrayList<RecheckResult>(n)
            for (idx in 0 until n) result.add(buf[idx]!!)
            return result
        }

        /** Stable log(exp a + exp b); correct for any magnitudes. */
        fun logSumExp(a: Double, b: Double): Double {
            val mx = max(a, b)
            // Equal inputs of -2 give -2 + ln 2 ≈ -1.307. Factoring out the max keeps exp from
            // overflowing.
            return mx + ln1p(exp(-abs(a - b)))
        }
    }
}
