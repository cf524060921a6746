package app.correction

import java.util.concurrent.ConcurrentHashMap
import kotlin.math.ceil
import kotlin.math.log10

// Keyboard-neighbour beam-search spell correction.
// Walks the trie position by position over the typed word, keeping a bounded beam of
// hypotheses per position. Each hypothesis can skip a typed char, match or substitute it
// (with keyboard-neighbour, accent, stroke, Hebrew final-form and Arabic/Farsi yeh folds),
// insert a trie letter, or swap two adjacent typed chars. Once the whole word is consumed,
// the reached word and a few cheapest completions are collected as candidates.
class NeighbourBeamSearch(private val neighbours: Map<Char, Set<Char>>) {
    // Runtime-tunable folding toggles, written from the settings side and read by the search.
    @Volatile
    private var accentFolding = false

    @Volatile
    private var strokeFolding = false

    // Neighbour rows indexed by code point minus tableBase; tableSpan is 0 when the map is
    // empty or its characters span too wide a range, in which case the map itself is used.
    private val tableBase: Int
    private val tableSpan: Int
    private val neighbourRows: Array<BooleanArray?>

    // Scratch reused across calls; access is serialised through scratchLock.
    private val scratchLock = Any()
    private var scratchBeams: Array<EditList> = emptyArray()
    private val seen = VisitedScores()
    private val results = IntMap()
    private val stackNode = IntArray(1024)
    private val stackDepth = IntArray(1024)

    // Beam-pruning scratch: per-hypothesis prune bound, the 4 edit-stratum index lists and
    // the compacted survivor list.
    private var pruneBound = DoubleArray(0)
    private var pruneKeep = EditList()
    private val strataLists = Array(4) { IntArray(BEAM_K / 2 + 1) }
    private val strataCounts = IntArray(4)
    private val strataPos = IntArray(4)

    init {
        var lo = Int.MAX_VALUE
        var hi = Int.MIN_VALUE
        for ((key, value) in neighbours) {
            lo = Math.min(lo, key.code)
            hi = Math.max(hi, key.code)
            for (c in value) {
                lo = Math.min(lo, c.code)
                hi = Math.max(hi, c.code)
            }
        }
        // Zero rows are built when the map is empty (lo > hi) or its chars span more than 16384
        // code points.
        if (lo > hi || hi - lo + 1 > 16384) {
            // hi = -1 with lo = 0 makes tableSpan 0, which selects the map fallback.
            hi = -1
            lo = 0
        }
        tableBase = lo
        tableSpan = hi - tableBase + 1
        neighbourRows = arrayOfNulls(tableSpan)
        if (tableSpan > 0) {
            for ((key, value) in neighbours) {
                val row = BooleanArray(tableSpan)
                for (c in value) row[c.code - tableBase] = true
                // Only keys get a row; a typed char that is not a key has a null row and no
                // neighbours.
                neighbourRows[key.code - tableBase] = row
            }
        }
    }

    companion object {
        private const val BEAM_K = 48
        private const val MAX_STACK_DEPTH = 12

        // Base letters for U+00C0..U+04FF, precomputed; other chars are folded through baseCache.
        private val BASE_TABLE = CharArray(1088) { CharUtils.toBasicLetter((192 + it).toChar()) }
        private val baseCache = ConcurrentHashMap<Char, Char>()
    }

    fun search(
        trie: Trie, source: Source, s: String,
        letterProbs: LetterProbs?, maxEdits: Double, firstCharPenalty: Double, insertPenalty: Double, slipTolerant: Boolean,
        transposePenalty: Double, scorer: Scorer?, scorerWeight: Double, stackLimit: Int = MAX_STACK_DEPTH
    ): List<SpellCandidate> {
        // An empty word returns at once without taking the lock.
        if (s.isEmpty()) return emptyList()
        // The scratch buffers are shared, so concurrent searches are serialised.
        return synchronized(scratchLock) {
            beamSearch(trie, source, s, letterProbs, maxEdits, firstCharPenalty, insertPenalty, slipTolerant, transposePenalty, scorer, scorerWeight, stackLimit)
        }
    }

    fun beamSearch(
        trie: Trie, source: Source,
        s: String, letterProbs: LetterProbs?,
        maxEdits: Double, firstCharPenalty: Double, insertPenalty: Double,
        slipTolerant: Boolean, transposePenalty: Double, scorer: Scorer?, scorerWeight: Double, stackLimit: Int
    ): List<SpellCandidate> {
        val length = s.length

        // Reuse the per-position beams from the previous call; grow only if the word got longer.
        if (scratchBeams.size < length + 1) {
            val next = Array(length + 1) { i -> if (i < scratchBeams.size) scratchBeams[i] else EditList() }
            scratchBeams = next
        }
        val beams = scratchBeams
        for (i in 0..length) beams[i].clear()
        val beam0 = beams[0]
        trie.reset()
        // The search starts from a single hypothesis at node 0 with zero score and edits.
        beam0.append(0, 0, 0.0, 0.0, 0, 0)

        val seen = this.seen
        seen.clear()
        val results = this.results
        results.clear()

        for (i in 0..length) {
            val beam = beams[i]
            if (beam.size == 0) continue
            // Beam pruning: keep up to BEAM_K/2 hypotheses per edit stratum (0..3), ranked by
            // score minus a small trie-cost term, then merge the strata best-first.
            if (beam.size > BEAM_K) {
                val keep = BEAM_K / 2
                if (keep == 0) {
                    beam.clear()
                } else {
                    val sz = beam.size
                    // The scratch is grown to twice the needed size to cut repeated reallocation.
                    if (pruneBound.size < sz) pruneBound = DoubleArray(sz * 2)
                    val bound = pruneBound
                    // Nodes with a higher trie cost get a lower pruning bound. Cost 40 lowers the
                    // bound by 0.5. The stored score itself is unchanged.
                    for (j in 0 until sz) bound[j] = beam.score[j] - trie.cost(beam.node[j]) * 0.5 / 40.0
                    val strata = strataLists
                    val counts = strataCounts
                    counts.fill(0)
                    for (j in 0 until sz) {
                        // Strata come from rounding edits up and clamping: 0 stays in stratum 0,
                        // 0.25 and 1.0 go to 1, 2.5 goes to 3, and anything above 3 also goes to
                        // 3.
                        val dp = ceil(beam.edits[j]).toInt().coerceIn(0, 3)
                        val list = strata[dp]
                        val c = counts[dp]
                        val b = bound[j]
                        // A full stratum ignores a hypothesis that is no better than its current
                        // worst.
                        if (c == keep && b <= bound[list[c - 1]]) continue
                        var lo = 0
                        var hi = c
                        // Each stratum list is kept in descending bound order. The search places a
                        // new entry after all entries with an equal bound, so ties keep the
                        // earlier beam index first.
                        while (lo < hi) { val m = (lo + hi) ushr 1; if (bound[list[m]] >= b) lo = m + 1 else hi = m }
                        // insert at lo, shift right (drop worst if full)
                        val end = if (c == keep) c - 1 else c
                        System.arraycopy(list, lo, list, lo + 1, end - lo)
                        list[lo] = j
                        if (c < keep) counts[dp] = c + 1
                    }
                    // compact: beam arrays <- chosen survivors, using pruneKeep as staging
                    val kept = pruneKeep
                    kept.clear()
                    val strataPos = this.strataPos
                    strataPos.fill(0)
                    while (true) {
                        var best = -1
                        var bestJ = -1
                        for (c in 0 until 4) {
                            val pi = strataPos[c]
                            if (pi >= strataCounts[c]) continue
                            val j = strata[c][pi]
                            // The strata are merged by highest bound across the four list heads,
                            // with ties going to the lower beam index.
                            if (best < 0 || bound[j] > bound[bestJ] || (bound[j] == bound[bestJ] && j < bestJ)) { best = c; bestJ = j }
                        }
                        if (best < 0) break
                        strataPos[best] = strataPos[best] + 1
                        val j = bestJ
                        kept.append(beam.node[j], beam.pos[j], beam.score[j], beam.edits[j], beam.apos[j], beam.slips[j])
                    }
                    // The survivor arrays are swapped in rather than copied. The old arrays become
                    // pruneKeep's storage for the next pruning.
                    val on = beam.node; val op = beam.pos; val os = beam.score; val oe = beam.edits; val oa = beam.apos; val os2 = beam.slips
                    beam.node = kept.node; beam.pos = kept.pos; beam.score = kept.score; beam.edits = kept.edits; beam.apos = kept.apos; beam.slips = kept.slips; beam.size = kept.size
                    kept.node = on; kept.pos = op; kept.score = os; kept.edits = oe; kept.apos = oa; kept.slips = os2; kept.size = 0
                }
            }
            // Insertions append to this same beam, so its size is re-read on every step.
            var k = 0
            while (k < beam.size) {
                val node = beam.node[k]
                val score = beam.score[k]
                val edits = beam.edits[k]
                val apos = beam.apos[k]
                val slips = beam.slips[k]
                // The state key puts the node above bit 20 and the position in the low 20 bits,
                // the same packing offerCandidate uses. An equal score passes, so the entry this
                // hypothesis wrote for itself never skips it.
                val prevScore = seen.get((node.toLong() shl 20) or i.toLong())
                k++
                // Skip a state already reached at this position with a better score.
                if (!prevScore.isNaN() && !(prevScore <= score)) continue

                if (i == length) {
                    // Whole query consumed: the node itself may end a word.
                    val wordIdx = trie.wordIndex(node)
                    if (wordIdx >= 0) {
                        recordResult(results, source, wordIdx, score, edits, 0)
                    }
                    // Completions are explored only from states with at most one edit.
                    if (edits > 1.0) continue
                    // Completions beyond the typed text: cheapest-first walk with an explicit stack.
                    val stackNode = this.stackNode
                    val stackDepth = this.stackDepth
                    var sp = 0
                    val childCount = trie.childCount(node)
                    for (j in 0 until childCount) {
                        // Children that do not fit in the 1024-slot stack are dropped.
                        if (sp >= stackNode.size) break
                        stackNode[sp] = trie.child(node, j)
                        stackDepth[sp++] = 1
                    }
                    var steps = 400
                    var found = 0
                    // stackLimit caps completions found, not the stack; the stack is capped at
                    // 1024 entries and the walk at 400 pops.
                    while (sp > 0 && found < stackLimit) {
                        if (steps <= 0) break
                        steps--
                        // Pop min-cost node.
                        var bestIdx = 0
                        var bestCost = trie.cost(stackNode[0])
                        for (m in 1 until sp) {
                            val c = trie.cost(stackNode[m])
                            if (c < bestCost) {
                                bestCost = c; bestIdx = m
                            }
                        }
                        // The popped slot is refilled with the last stack entry.
                        val top = stackNode[bestIdx]; val depth = stackDepth[bestIdx]; sp--
                        stackNode[bestIdx] = stackNode[sp]; stackDepth[bestIdx] = stackDepth[sp]
                        val w = trie.wordIndex(top)
                        if (w >= 0) {
                            // Each completed letter costs 0.12 and counts as extension.
                            recordResult(results, source, w, score + depth * (-0.12), edits, depth)
                            found++
                        }
                        // Completions stop at 12 letters past the typed text.
                        if (depth < 12) {
                            val topChildren = trie.childCount(top)
                            for (j in 0 until topChildren) {
                                if (sp >= stackNode.size) break
                                stackNode[sp] = trie.child(top, j)
                                stackDepth[sp++] = depth + 1
                            }
                        }
                    }
                } else {
                    val charAt = s[i]
                    val prev = if (i > 0) s[i - 1] else '\u0000'
                    val probRow = letterProbs?.table()?.get(i)

                    val typedProb: Double =
                        if (probRow != null && charAt >= 'a' && charAt < '{') Math.max(probRow[charAt - 'a'], 1.0E-9) else 0.0
                    val commonEmit = if (scorer != null) scorer.letterScore(charAt) else Double.NaN

                    // Skipping the typed char: a repeated char is cheap, otherwise the scorer's
                    // letter score (boosted on the last position) or a flat penalty.
                    val commonBoost = if (i == length - 1 && !commonEmit.isNaN()) 0.23 else 0.0
                    val exactScore = -0.8
                    // A char repeating the one before it is skipped at the fixed -0.8.
                    val weakMatch: Double = if (charAt == prev) exactScore else if (!commonEmit.isNaN()) (commonEmit + commonBoost) * scorerWeight else -1.6
                    val skipScore = weakMatch + if (i == 0) firstCharPenalty else 0.0

                    val next = i + 1
                    val nextBeam = beams[next]
                    val editsPlusOne = edits + 1.0
                    offerCandidate(maxEdits, slipTolerant, seen, nextBeam, node, next, score + skipScore, editsPlusOne, apos, slips)

                    // Transposition of the typed chars at i and i + 1.
                    if (next < length && s[next] != charAt) {
                        val swapped = trie.findChild(node, s[next])
                        if (swapped >= 0) {
                            val swappedBack = trie.findChild(swapped, charAt)
                            // The milder of the scorer bonus and the flat penalty is used.
                            val transposeScore = if (scorer != null) Math.max(scorer.bonus() * scorerWeight, transposePenalty) else transposePenalty
                            if (swappedBack >= 0) {
                                val afterSwap = i + 2
                                // Since next < length, i + 2 is at most length and within the
                                // beams array.
                                offerCandidate(maxEdits, slipTolerant, seen, beams[afterSwap], swappedBack, afterSwap, score + transposeScore, editsPlusOne, apos, slips)
                            }
                        }
                    }

                    val childCount = trie.childCount(node)
                    val accentOn = this.accentFolding
                    // Stroke folding only takes effect while accent folding is on.
                    val strokeOn = accentOn && strokeFolding
                    val offset = charAt.code - tableBase
                    val inTable = offset >= 0 && offset < tableSpan
                    val neighbourRow = if (inTable) neighbourRows[offset] else null
                    val noTable = tableSpan == 0

                    for (j in 0 until childCount) {
                        val child = trie.child(node, j)
                        val letter = trie.letterAt(node, j)

                        // Arabic yeh vs Farsi yeh, except as the last letter of a complete word.
                        val yehFold = (letter == '\u06cc' && charAt == '\u064a' || letter == '\u064a' && charAt == '\u06cc') &&
                            (i < length - 1 || trie.wordIndex(child) < 0)

                        var accentMatch = false
                        if (accentOn && letter != charAt) {
                            // Chars below 192 are not folded. The range 192..1279 uses the
                            // 1088-entry table, and everything above goes through the cache.
                            val base = if (letter.code < 192) {
                                letter
                            } else if (letter.code < 1280) {
                                BASE_TABLE[letter.code - 192]
                            } else {
                                // The cache is shared by all instances through the companion
                                // object, so it must tolerate concurrent writers.
                                baseCache.getOrPut(letter) { CharUtils.toBasicLetter(letter) }
                            }
                            accentMatch = base == charAt
                        }
                        val folded = if (accentMatch) {
                            true
                        } else if (strokeOn && (letter == '\u0111' && charAt == 'd' || letter == '\u0110' && charAt == 'D')) {
                            true
                        } else {
                            // Hebrew letters paired with their final forms.
                            val storedIdx = "\u05db\u05da\u05de\u05dd\u05e0\u05df\u05e4\u05e3\u05e6\u05e5".indexOf(letter)
                            val typedIdx = "\u05db\u05da\u05de\u05dd\u05e0\u05df\u05e4\u05e3\u05e6\u05e5".indexOf(charAt)
                            // Each letter sits next to its final form, at indices 2k and 2k+1. The
                            // same index counts as exact, not folded.
                            storedIdx >= 0 && typedIdx >= 0 && storedIdx != typedIdx && storedIdx / 2 == typedIdx / 2 || yehFold
                        }

                        val exact = letter == charAt ||
                            CharUtils.isApostrophe(letter) && CharUtils.isApostrophe(charAt) ||
                            CharUtils.isHyphen(letter) && CharUtils.isHyphen(charAt)

                        // Match / substitution.
                        val subScore: Double = if (exact) {
                            0.0
                        } else if (folded) {
                            -0.15
                        } else {
                            var v = -2.0
                            if (probRow != null && (letter >= 'a' && letter < '{')) {
                                val p = probRow[letter - 'a']
                                if (p <= 0.0 || typedProb <= 0.0) {
                                    if (isNeighbour(noTable, charAt, inTable, neighbourRow, letter)) v = -1.0
                                } else {
                                    // This is the log-ratio of stored to typed letter probability:
                                    // p 0.01 against typed 0.1 gives -1.0. The result is clamped
                                    // to -3.0..0.3.
                                    v = (log10(p) - log10(typedProb)).coerceIn(-3.0, 0.3)
                                }
                            } else if (scorer == null || scorer.substitutionScore(letter, charAt).isNaN()) {
                                if (isNeighbour(noTable, charAt, inTable, neighbourRow, letter)) v = -1.0
                            } else {
                                v = scorer.substitutionScore(letter, charAt) * scorerWeight
                                if (v < -2.5) v = -2.5
                            }
                            v
                        }
                        // A fold counts a quarter edit, and any other substitution counts a full
                        // edit.
                        val subEdits = if (exact) 0.0 else if (folded) 0.25 else 1.0
                        // Slips are counted only for true substitutions that hit a keyboard
                        // neighbour; they later widen the slip-tolerant budget.
                        val slip = !exact && !folded && isNeighbour(noTable, charAt, inTable, neighbourRow, letter)
                        val firstPenalty = if (i == 0 && !exact && !folded) firstCharPenalty else 0.0
                        offerCandidate(maxEdits, slipTolerant, seen, beams[next], child, next, score + subScore + firstPenalty, edits + subEdits, apos, if (slip) slips + 1 else slips)

                        // Insertion of the trie letter without consuming a typed char.
                        val insertEmit = if (scorer != null) scorer.insertScore(letter) else Double.NaN
                        val isApos = CharUtils.isApostrophe(letter)
                        val light = isApos || letter == '\u200c' || letter == '\u00b7' || CharUtils.isHyphen(letter)
                        // Inserting a letter that repeats the previous typed char is cheap, except
                        // for apostrophes.
                        val insertCost = if (letter == prev && !isApos) {
                            -0.5
                        } else if (!insertEmit.isNaN()) {
                            insertEmit * scorerWeight
                        } else if (!light) {
                            insertPenalty
                        } else {
                            -0.35
                        }
                        // Apostrophes, ZWNJ, middle dot and hyphens are light and cost half an
                        // edit.
                        val insertEdits = if (!light) 1.0 else 0.5
                        // At position 0 this reuses firstPenalty, which is already zero when the
                        // char matched or folded.
                        val insertFirst = if (i != 0 || isApos) 0.0 else firstPenalty
                        // An apostrophe insertion adds 0.5 edits and one apos, which
                        // offerCandidate discounts by 0.5, so its net edit cost is zero.
                        offerCandidate(maxEdits, slipTolerant, seen, beam, child, i, score + insertCost + insertFirst, edits + insertEdits, if (isApos) apos + 1 else apos, slips)
                    }
                }
            }
        }

        val list = results.values().toList()
        // Candidates are ranked by channel minus one per extension letter, and only the top 32 are
        // returned.
        return list.sortedByDescending { it.channel - it.extension * 1.0 }.take(32)
    }

    // Keyboard-neighbour lookup: the neighbour map when no row table was built, otherwise the
    // typed char's row, guarded against stored chars outside the table.
    private fun isNeighbour(noTable: Boolean, typed: Char, inTable: Boolean, row: BooleanArray?, stored: Char): Boolean {
        if (noTable) {
            val set = neighbours[typed]
            return set != null && stored in set
        }
        if (!inTable) return false
        val idx = stored.code - tableBase
        // The stored-char bounds check keeps an out-of-range stored char from indexing the row.
        return idx >= 0 && idx < tableSpan && (row?.get(idx) ?: false)
    }

    /** Enable accent folding: a typed base letter matches a stored accented letter. */
    fun setAccentFolding(accentFolding: Boolean) {
        this.accentFolding = accentFolding
    }

    /** Enable stroke folding (typed `d`/`D` matches stored `đ`/`Đ`); only applies while accent folding is on. */
    fun setStrokeFolding(strokeFolding: Boolean) {
        this.strokeFolding = strokeFolding
    }

    private fun offerCandidate(
        maxEdits: Double, slipTolerant: Boolean, seen: VisitedScores, target: EditList,
        node: Int, pos: Int, score: Double, edits: Double, apos: Int, slips: Int
    ) {
        // Apostrophe edits count half. Over the budget, a slip-tolerant search still admits
        // up to one extra edit when it is covered by keyboard slips.
        val e_ = edits - apos * 0.5
        // Over the budget, a slip-tolerant search admits the state only when e_ is within maxEdits
        // + 1 and no larger than the slip count. With maxEdits 1, e_ 1.5 and 2 slips passes, while
        // e_ 2 with 1 slip is dropped.
        if (e_ > maxEdits && (!slipTolerant || (e_ > maxEdits + 1.0 || e_ - slips > 0.0))) return

        // Only keep the state if it improves the best score seen for this node and position.
        if (!seen.update((node.toLong() shl 20) or pos.toLong(), score)) return

        target.append(node, pos, score, edits, apos, slips)
    }

    private fun recordResult(
        results: IntMap, source: Source,
        index: Int, score: Double, edits: Double, extension: Int
    ) {
        val existing = results.get(index)
        // An existing entry with an equal or better rank (channel minus extension) is kept.
        if (existing != null && !((existing.channel - existing.extension * 1.0) < (score - extension * 1.0))) return
        results.put(index, SpellCandidate(source, index, score, edits, extension))
    }
}
