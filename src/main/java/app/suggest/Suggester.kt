/*
 * Turns a typed letter buffer into ranked text candidates. suggest first splits the letters into
 * syllable spans and chains them into apostrophe-joined word keys. It then runs a beam search over
 * letter positions, where each node extends an earlier node by a dictionary word or by one raw
 * letter. The cheapest full paths become sentence candidates, and consonant-only input also
 * queries abbreviation rows. Words matching the whole reading or a leading part of it are
 * appended, all into an insertion-ordered map, so the first insertion of a text fixes its position
 * and end offset.
 */
package app.suggest

import java.io.IOException

// The lattice's working types under the names this file reads them by.
private typealias Node = LatticeNode
private typealias Span = Segment
private typealias WordSpan = Segment2
private typealias WordEntry = Candidate2

/**
 * Composition candidate engine. [suggest] syllabifies the typed letters,
 * runs a beam search over the word lattice (word bigrams when available,
 * unigrams plus a backoff cost otherwise) and collects sentence,
 * abbreviation and word candidates.
 */
class Suggester(source: DictionarySource) {

    private val source: DictionarySource = source

    companion object {
        /**
         * Splits consonant input into initials, preferring a two-letter zh, ch or sh over a single
         * letter; for example "zhs" gives zh and s.
         */
        private val INITIAL = Regex("[zcs]h|[a-z]")

        /**
         * Applied to each candidate substring before the syllable-set lookup, so the span stores
         * the mapped spelling.
         */
        private val ALIASES: Map<String, String> = mapOf(
            "lue" to "lve", "nue" to "nve",
        )

        /**
         * Binary search over 5-byte records, each a 3-byte little-endian key sorted ascending
         * followed by a 2-byte little-endian value. Returns the value for id, or -1 for a null row
         * or a missing key; ids above 24 bits never match. Example: bytes 07 00 00 2C 01 give key
         * 7 and value 300.
         */
        private fun findValue(packed: ByteArray?, id: Int): Int {
            if (packed == null) return -1
            var lo = 0; var hi = packed.size / 5 - 1
            while (lo <= hi) {
                val mid = (lo + hi) ushr 1
                val k = mid * 5
                val key = (packed[k].toInt() and 0xff) or
                          ((packed[k + 1].toInt() and 0xff) shl 8) or
                          ((packed[k + 2].toInt() and 0xff) shl 16)
                when {
                    key < id -> lo = mid + 1
                    key > id -> hi = mid - 1
                    else -> return (packed[k + 3].toInt() and 0xff) or
                                   ((packed[k + 4].toInt() and 0xff) shl 8)
                }
            }
            return -1
        }

        /**
         * Keeps the first end offset for a text; later duplicates are dropped without moving the
         * entry.
         */
        private fun LinkedHashMap<String, Candidate>.addCandidate(text: String, end: Int) {
            if (!containsKey(text)) this[text] = Candidate(text, end)
        }
    }

    /**
     * Ascending total cost, with ties broken by word id and then hash, so equal-cost nodes sort
     * deterministically.
     */
    private val order = compareBy<Node>({ it.total }, { it.word }, { it.hash })

    /** [boundary] is the id of the word preceding the input; it seeds the search context. */
    @Throws(IOException::class)
    fun suggest(boundary: Int, typed: String): List<Candidate> {
        // Parse the letter buffer: collect lowercase letters; apostrophes
        // record user-typed syllable splits (a syllable cannot span one).
        val lower = typed.lowercase()
        val sb = StringBuilder(lower.length)
        val apos = HashSet<Int>()
        // toRaw[k] is the offset in the lowered text of letter k; the extra slot receives the text
        // length so an end position after the last letter also maps.
        val toRaw = IntArray(lower.length + 1)
        var sp: SpannedReading? = null
        run {
            var i = 0
            while (i < lower.length) {
                val c = lower[i]
                // Any character that is neither a–z nor an apostrophe aborts with no candidates.
                when {
                    c in 'a'..'z' -> { toRaw[sb.length] = i; sb.append(c); i++ }
                    c == '\'' -> { apos.add(sb.length); i++ }
                    else -> return emptyList()
                }
            }
            val letters = sb.toString()
            // Input made only of apostrophes leaves sp null, and suggest then returns an empty
            // list.
            if (letters.isEmpty()) return@run
            toRaw[letters.length] = lower.length
            // Syllable spans from each letter position: at most 6 letters and
            // never across an apostrophe.
            val spans = Array(letters.length) { ArrayList<Span>(4) }
            for (i in letters.indices) {
                var hasChild = false
                for (end in i + 1..minOf(letters.length, i + 6)) {
                    // An apostrophe at an interior position ends the scan, because every longer
                    // span would contain it too; one exactly at i or end is allowed.
                    if ((i + 1 until end).any { it in apos }) break
                    val syl = letters.substring(i, end).let { ALIASES[it] ?: it }
                    if (syl !in source.syllableSet) continue
                    // hasChild records that some full syllable from i reaches the last letter,
                    // which suppresses the partial span.
                    if (end == letters.length) hasChild = true
                    spans[i].add(Span(listOf(syl), end, 0))
                }
                // partial: last part only, no valid full-syllable path
                if (!hasChild && letters.length - i <= 6 &&
                    (i + 1 until letters.length).none { it in apos }) {
                    // The tail from i is expanded to every strictly longer syllable starting with
                    // it, as one span to the last letter carrying penalty 200.
                    val partial = letters.substring(i)
                    val exp = ArrayList<String>()
                    for (s in source.syllableSet) {
                        if (s.length > partial.length && s.startsWith(partial)) exp.add(s)
                    }
                    if (exp.isNotEmpty()) {
                        spans[i].add(Span(exp, letters.length, 200))
                    }
                }
            }
            // Every chain of up to 8 syllables from a start position becomes a
            // word key, the syllables joined by apostrophes.
            val wordSpans = Array(letters.length) { ArrayList<WordSpan>() }
            val curParts = ArrayList<String>(8)
            // start is the current position and end is the position where the chain began, so
            // every key is filed under its first letter. Each syllable is pushed, recorded,
            // recursed on while under 8 parts and letters remain, then popped. Example: "xi" to 2
            // and "an" from 2 to 4 file "xi" ending 2 and "xi'an" ending 4 under 0.
            fun dfs(start: Int, end: Int) {
                for (sp in spans[start]) {
                    for (syl in sp.syllables) {
                        curParts.add(syl)
                        val key = curParts.joinToString("'")
                        // Only the last span's penalty is stored; partial spans always end at the
                        // last letter and never recurse, so they can only come last.
                        wordSpans[end].add(WordSpan(sp.end, key, sp.penalty))
                        if (curParts.size < 8 && sp.end < letters.length) {
                            dfs(sp.end, end)
                        }
                        curParts.removeAt(curParts.lastIndex)
                    }
                }
            }
            for (start in letters.indices) {
                dfs(start, start)
            }
            sp = SpannedReading(letters, wordSpans, toRaw)
        }
        val spanned = sp ?: return emptyList()
        val letters = spanned.letters
        val results = LinkedHashMap<String, Candidate>()

        // Viterbi: dict word paths + single-char trace-tail paths + backoff.
        val keys = ArrayList<String>()
        // The same key can arise from several chains, so the set passed to loadWords drops
        // repeats.
        for (i in spanned.spans.indices) for (s in spanned.spans[i]) keys.add(s.key)
        val words = source.loadWords(keys.toSet())
        val slots = Array(letters.length + 1) { ArrayList<Node>() }
        // The start node carries the boundary word as context, with zero cost and no text.
        slots[0].add(Node(0, boundary, 0, null, null))
        val backoff = source.backoffCost
        // Each context word's bigram row is loaded once per call, null rows included.
        val atVal = HashMap<Int, ByteArray?>()
        for (i in 0 until letters.length) {
            // Only the 16 cheapest distinct nodes at position i expand, and the slot is emptied
            // after pruning; with no nodes, the position is skipped entirely.
            val states = topDistinctNodes(16, slots[i]); slots[i].clear()
            if (states.isEmpty()) continue
            for (c in spanned.spans[i]) {
                val list = words[c.key] ?: continue
                val slot = slots[c.end]
                for (w in list) for (s in states) {
                    val at = atVal.getOrPut(s.word) { source.loadRow(s.word) }
                    val afterCost = findValue(at, w.id)
                    // For example, cost 500 plus bigram 120 gives 620. Without a bigram, readingCost
                    // 300 plus backoff 800 gives 1100.
                    val local = if (afterCost >= 0) w.cost + afterCost else w.readingCost + backoff
                    // The span penalty is added on top, so a path through a partial syllable costs
                    // 200 more.
                    val total = s.total + local + c.penalty
                    // The hash folds in the path's output text, so equal word ids reached through
                    // different text stay distinct nodes.
                    var hash = s.hash
                    for (ch in w.text) hash = hash * 31 + ch.code
                    slot.add(Node(total, w.id, hash, w.text, s))
                }
                // A target slot over 128 nodes is cut to its 32 best distinct nodes before later
                // spans add more.
                if (slot.size > 128) { val top = topDistinctNodes(32, slot); slot.clear(); slot.addAll(top) }
            }
            // Each letter can also pass through as itself at unknownCost with word id -1, so the
            // final slot stays reachable while every position keeps a beam.
            val segment = letters.substring(i, i + 1)
            val dest = slots[i + 1]
            for (s in states) {
                val total = s.total + source.unknownCost
                var hash = s.hash
                for (ch in segment) hash = hash * 31 + ch.code
                dest.add(Node(total, -1, hash, segment, s))
            }
        }
        val status = LinkedHashSet<String>()
        // Walks back from the cheapest end nodes, joining texts in path order, until 3 distinct
        // strings are collected; paths yielding identical text collapse in the set.
        for (n in slots[letters.length].sortedWith(order)) {
            val parts = ArrayList<String>(8); var cur: Node? = n
            while (cur != null) { cur.text?.let { parts.add(it) }; cur = cur.prev }
            status.add(parts.asReversed().joinToString(""))
            if (status.size >= 3) break
        }
        val statusList = status.toList()
        val autoStatus = ArrayList<String>()
        for (s in statusList) {
            // Only strings with no a–z character left, meaning every letter was converted, count
            // as automatic sentences.
            if (s.none { it in 'a'..'z' }) autoStatus.add(s)
        }

        // Acronymic abbreviation (ABBR column): gated to all-consonant
        // input of 2..6 letters.
        val input = typed.lowercase()
        // Example: "ntm" has 3 letters and none in "aeiouv", so the gate opens; "nia" contains a
        // and stays closed.
        val consonantGate = letters.length in 2..6 && letters.none { it in "aeiouv" }
        var abbrs: List<WordEntry> = if (!consonantGate) emptyList() else source.queryCandidates(
            "SELECT id, text, cost FROM texts WHERE abbr = ? ORDER BY cost LIMIT 4", arrayOf(letters),
        )
        if (consonantGate) {
            // Example: "zhsh" yields parts zh and sh, joined initials "zs" and seed "zh"; at least
            // one part must be two letters and there must be two parts.
            val parts = INITIAL.findAll(letters).map { it.value }.toList()
            if (parts.any { it.length > 1 } && parts.size >= 2) {
                val joined = parts.joinToString("") { it.substring(0, 1) }
                val seed = parts[0]
                val abbrRows: List<Pair<WordEntry, String>> = run {
                    val db = source.database
                    if (db == null || seed.isEmpty()) emptyList() else {
                        val out = ArrayList<Pair<WordEntry, String>>()
                        // The code range runs from seed up to seed with its last character
                        // incremented, so for "zh" it selects "zh" ≤ code < "zi".
                        db.rawQuery(
                            "SELECT t.id, t.text, t.cost, w.code FROM words w JOIN texts t ON t.id = w.id " +
                                "WHERE w.code >= ? AND w.code < ? AND t.abbr = ? ORDER BY t.cost LIMIT 64",
                            arrayOf(seed, seed.dropLast(1) + (seed.last() + 1), joined),
                        ).use { c ->
                            while (c.moveToNext()) {
                                val text = c.getString(1)?.takeIf { it.isNotEmpty() } ?: continue
                                val code = c.getString(3) ?: continue
                                out.add(WordEntry(c.getInt(0), c.getInt(2), 0, text) to code)
                            }
                        }
                        out
                    }
                }
                val matching = ArrayList<Pair<WordEntry, String>>()
                for (a in abbrRows) {
                    // A row matches only when its code has exactly as many apostrophe parts as the
                    // initials and each part begins with its initial.
                    val s = a.second.split('\'')
                    if (s.size == parts.size &&
                        parts.indices.all { s[it].startsWith(parts[it]) }) matching.add(a)
                }
                val rescued = matching.map { it.first }
                if (rescued.isNotEmpty()) {
                    val seen = HashSet<Int>()
                    // Dedupes by id, keeping the first occurrence, so direct abbr rows win over
                    // the matched rows.
                    val unique = (abbrs + rescued).filter { seen.add(it.id) }
                    val top = unique.sortedWith(compareBy<WordEntry>({ it.cost }, { it.text }))
                        .take(4)
                    // The cheapest direct abbr row is kept: if the merged top 4 dropped it, it
                    // replaces the fourth entry.
                    val held = abbrs.firstOrNull()
                    abbrs = if (held == null) top
                        else if (top.any { it.id == held.id }) top else top.take(3) + held
                }
            }
        }

        // While the letters still prefix a syllable, sentence candidates go
        // ahead of abbreviations.
        val followWord = abbrs.isNotEmpty() &&
            source.syllableSet.any { it.startsWith(letters) }
        if (!followWord) for (a in abbrs) results.addCandidate(a.text, typed.length)
        for (s in autoStatus) results.addCandidate(s, typed.length)
        if (followWord) for (a in abbrs) results.addCandidate(a.text, typed.length)
        // When no path converts every letter, the best mixed path is offered.
        if (autoStatus.isEmpty()) statusList.firstOrNull()?.let { results.addCandidate(it, typed.length) }
        // Only keys from position 0 that span all letters.
        val finals = spanned.spans[0].filter { it.end == letters.length }
        if (finals.isNotEmpty()) {
            val ws = source.loadWords(finals.map { it.key })
            val scored = ArrayList<Pair<WordEntry, Int>>()
            for (s in finals) {
                val list = ws[s.key] ?: emptyList()
                // Each word is scored by reading cost plus span penalty; the 12 lowest, ties by
                // text, are added.
                for (w in list) scored.add(w to (w.readingCost + s.penalty))
            }
            for (pair in scored.sortedWith(compareBy<Pair<WordEntry, Int>>({ it.second }, { it.first.text })).take(12)) {
                results.addCandidate(pair.first.text, typed.length)
            }
        }

        // Exact readings also offer the two cheapest longer words whose code
        // continues the reading.
        for (s in finals) if (s.penalty == 0) {
            val key = s.key
            // Codes strictly between key' and key( are key followed by an apostrophe and more,
            // since '(' is the character after '\''.
            for (w in source.queryCandidates(
                "SELECT t.id, t.text, w.cost FROM words w JOIN texts t ON t.id = w.id WHERE w.code > ? AND w.code < ? ORDER BY w.cost LIMIT 2",
                arrayOf("$key'", "$key("))) results.addCandidate(w.text, typed.length)
        }

        // Words covering only a leading part of the letters end at that
        // part's position in the typed text.
        val trace = spanned.spans[0]
            .filter { it.end < letters.length }
            .sortedWith(compareBy<WordSpan>({ it.end }, { it.key }))
        if (trace.isNotEmpty()) {
            val ws = source.loadWords(trace.map { it.key })
            for (s in trace) {
                // Converts the letter end to an offset in the lowered text, which also counts
                // apostrophes.
                val tEnd = spanned.toTyped[s.end]
                for (w in ws[s.key] ?: emptyList()) results.addCandidate(w.text, tEnd)
            }
        }

        // At most 31 candidates are kept, and the typed text is appended as a 32nd only when no
        // candidate equals the lowered input.
        val list = results.values.take(31).toMutableList()
        if (list.size < 32 && list.none { it.text == input }) list.add(Candidate(typed, typed.length))
        return list
    }

    /** Collapses nodes sharing (word, hash) — same last word in same context
     *  — so a single word can't fill the beam. */
    private fun topDistinctNodes(k: Int, states: ArrayList<Node>): ArrayList<Node> {
        // Distinctness uses the word id in the high 32 bits and the hash in the low 32; the scan
        // stops once k nodes are taken.
        val top = ArrayList<Node>(k); val seen = HashSet<Long>()
        for (n in states.sortedWith(order)) {
            if (seen.add((n.word.toLong() shl 32) or (n.hash.toLong() and 0xffffffffL))) {
                top.add(n); if (top.size >= k) break
            }
        }
        return top
    }

}
