package app.correction

import app.autocorrect.Candidate
import app.autocorrect.SuggestionKind
import app.autocorrect.TypoScorer
import app.autocorrect.UserBigramStore
import app.locale.GaussianKeyModel
import java.text.Normalizer
import java.util.Locale

/**
 * The decoder over one language pack: completions and corrections of the typed word, next-word
 * predictions after a space, and glide traces, using the pack's lexicon with its bigrams and
 * trigrams, the user's words in [trie], the typo list, the key neighbours and the learned channel.
 */
class DecoderEngine(
    val lexicon: PackLexicon,
    private var keys: Map<Char, Set<Char>>,
    private val userBigrams: UserBigramStore,
    private val typoScorer: TypoScorer?,
    private val language: String,
) {
    /** A decoded glide word with its score (higher is better). */
    data class GlideWord(val word: String, val score: Double)

    /** Words the user added or typed. */
    val trie = TrieDictionary()

    /** Models a pack may ship beside its word lists. */
    data class PackModels(val glide: PackModel?)

    val packModels = PackModels(PackModelLoader.loadSection(lexicon, GLIDE_SECTION, MODEL_FEATURES))

    /** Casing model of the pack; packs keep their words in the case they are written, so none. */
    val casingModel: Any? = null

    @Volatile private var policy = DecodePolicy.normalPolicy
    @Volatile private var accentFolding = false
    @Volatile private var typoBoost = true
    @Volatile private var tapModel: GaussianKeyModel? = null
    @Volatile private var glideParams = GlideParams()
    @Volatile private var channel: ChannelModel? = null

    private val locale: Locale = Locale.forLanguageTag(language.replace('_', '-'))

    fun setPolicy(policy: DecodePolicy) { this.policy = policy }
    fun setAccentFolding(enabled: Boolean) { accentFolding = enabled }
    fun setTypoBoostEnabled(enabled: Boolean) { typoBoost = enabled }
    fun setTapModel(model: GaussianKeyModel?) { tapModel = model }
    internal fun setGlideParams(params: GlideParams) { glideParams = params }
    fun setChannel(model: ChannelModel?) { channel = model }
    fun setKeys(keys: Map<Char, Set<Char>>) { this.keys = keys }

    /** The pack's top [n] words (PackLexicon.topWords): the glide fit check and the common-word ranks count them. */
    fun topCandidates(n: Int): List<Candidate> = lexicon.topWords(n).map { Candidate(SuggestionKind.NEXT_WORD, it, 0.0) }

    /** True when the pack's trie has a path for [word] or the user added it. */
    fun contains(word: String): Boolean = lexicon.contains(word) || trie.indexOf(word) >= 0

    /** True when [word] is a whole word of the pack or of the user. */
    fun isValid(word: String): Boolean = wordId(word) >= 0 || trie.indexOf(word) >= 0

    /** The written form of [word]: as typed when known, else its lower-case or folded form. */
    fun resolve(word: String): String? {
        if (wordId(word) >= 0) return word
        val user = trie.indexOf(word)
        if (user >= 0) return trie.getSurfaceAt(user)
        val lower = word.lowercase(locale)
        if (wordId(lower) >= 0) return lower
        val folded = fold(lower)
        return if (accentFolding && folded != lower && wordId(folded) >= 0) folded else null
    }

    private fun wordId(word: String): Int = if (word.isEmpty()) -1 else lexicon.lookup(word)

    /** Candidates for the text before the cursor. */
    fun predict(input: InputSnapshot): List<Candidate> {
        val text = input.inputText
        val words = text.split(' ', '\n', '\t').filter { it.isNotEmpty() }
        val typing = text.isNotEmpty() && !text.last().isWhitespace()
        val current = if (typing) words.lastOrNull().orEmpty() else ""
        val context = if (typing) words.dropLast(1) else words
        val prev1 = context.lastOrNull()?.let { wordId(it.lowercase(locale)) } ?: -1
        val prev2 = if (context.size >= 2) wordId(context[context.size - 2].lowercase(locale)) else -1
        val out = if (current.isEmpty()) nextWords(prev2, prev1, context.lastOrNull())
        else completeAndCorrect(current, prev2, prev1, input)
        return out
    }

    private fun nextWords(prev2: Int, prev1: Int, previousWord: String?): List<Candidate> {
        val limit = policy.nextWordCandidates.coerceAtLeast(1)
        val out = LinkedHashMap<String, Candidate>()
        previousWord?.let { p ->
            for (w in userBigrams.getSuggestions(p.lowercase(locale)).take(limit)) {
                out[w] = Candidate(SuggestionKind.NEXT_WORD, w, 0.0)
            }
        }
        if (prev1 >= 0) {
            for ((id, score) in lexicon.suggest(prev2, prev1, limit)) {
                val w = if (id in 0 until lexicon.wordCount) lexicon.wordAt(id) else continue
                out.putIfAbsent(w, Candidate(SuggestionKind.NEXT_WORD, w, score))
            }
        }
        return out.values.take(limit)
    }

    private fun completeAndCorrect(typed: String, prev2: Int, prev1: Int, input: InputSnapshot): List<Candidate> {
        val lower = typed.lowercase(locale)
        val scored = HashMap<String, Candidate>()
        fun add(c: Candidate) {
            val old = scored[c.text]
            if (old == null || old.score < c.score) scored[c.text] = c
        }
        val known = isValid(typed) || isValid(lower)
        if (known) add(Candidate(SuggestionKind.AUTOCOMPLETE, resolve(typed) ?: typed, contextScore(lower, prev2, prev1) + 1.0))
        input.shortcutExpansion?.let { add(Candidate(SuggestionKind.AUTOCOMPLETE, it, 10.0)) }

        // Completions: words of the pack that start with the typed word.
        for ((w, unigram) in completions(lower, MAX_COMPLETIONS)) {
            if (w == lower) continue
            add(Candidate(SuggestionKind.AUTOCOMPLETE, w, contextScore(w, prev2, prev1) + unigram * 0.1 - (w.length - lower.length) * 0.05))
        }
        // Corrections: known typos, then words one key slip, drop, extra letter or swap away.
        if (!known && !input.isReverted) {
            typoScorer?.suggest(lower)?.forEach { fix ->
                val boost = if (typoBoost) policy.knownTypoBonus else 0.0
                if (isValid(fix)) add(Candidate(SuggestionKind.AUTOCORRECT, fix, contextScore(fix, prev2, prev1) + boost))
            }
            for (w in edits(lower)) {
                val resolved = resolve(w) ?: continue
                add(Candidate(SuggestionKind.AUTOCORRECT, resolved, contextScore(resolved, prev2, prev1) - editCost(lower, w, input)))
            }
        }
        val ranked = scored.values.sortedByDescending { it.score }.toMutableList()
        // Space may commit the best correction when it leads the next one by the commit margin.
        val top = ranked.firstOrNull()
        if (top != null && top.kind == SuggestionKind.AUTOCORRECT && !known && !input.isReverted) {
            val second = ranked.getOrNull(1)?.score ?: Double.NEGATIVE_INFINITY
            if (top.score - second >= policy.commitMargin || ranked.size == 1) ranked[0] = top.copy(allowAutocommit = true)
        }
        for (e in input.emoji) ranked.add(Candidate(SuggestionKind.EMOJI, e, 0.0))
        return ranked
    }

    /** log10 chance of [word] after the context (trigram, bigram, unigram back-off). */
    private fun contextScore(word: String, prev2: Int, prev1: Int): Double {
        val id = wordId(word.lowercase(locale)).takeIf { it >= 0 } ?: wordId(word)
        if (id < 0) {
            val user = trie.indexOf(word)
            return if (user >= 0) trie.getLogProb(user) else policy.oovLog10
        }
        return lexicon.trigramScore(id, prev2, prev1)
    }

    /** The weighted cost of typing [typed] for [intended], by the channel or the key neighbours. */
    private fun editCost(typed: String, intended: String, input: InputSnapshot): Double {
        var cost = 0.0
        val n = minOf(typed.length, intended.length)
        for (i in 0 until n) {
            val t = typed[i]
            val w = intended[i]
            if (t == w) continue
            val learned = channel?.takeIf { policy.learnedChannel }?.cost(t, w)?.times(policy.channelScale)
            cost += learned ?: if (keys[w]?.contains(t) == true || isTappedNear(input, i, w)) 0.5 else 1.0
            if (i == 0) cost -= policy.firstLetterPenalty
        }
        cost += Math.abs(typed.length - intended.length).toDouble()
        return cost
    }

    /** True when the [i]th tap lies closer to [intended]'s key than to the typed key. */
    private fun isTappedNear(input: InputSnapshot, i: Int, intended: Char): Boolean {
        val model = tapModel ?: return false
        val tap = input.taps.getOrNull(i) ?: return false
        val slot = intended.lowercaseChar() - 'a'
        val typedSlot = tap.char.lowercaseChar() - 'a'
        if (slot !in 0..25 || typedSlot !in 0..25) return false
        val p = model.posteriorsAt(tap.x, tap.y)
        return p[slot] >= p[typedSlot] * 0.5
    }

    /** Known words one edit from [word]: a neighbour key, a missing or extra letter, or a swap. */
    private fun edits(word: String): Set<String> {
        val out = LinkedHashSet<String>()
        for (i in word.indices) {
            for (n in keys[word[i]].orEmpty()) out.add(word.substring(0, i) + n + word.substring(i + 1))
            out.add(word.removeRange(i, i + 1))
            if (i + 1 < word.length) out.add(word.substring(0, i) + word[i + 1] + word[i] + word.substring(i + 2))
            for (n in keys[word[i]].orEmpty() + word[i]) out.add(word.substring(0, i + 1) + n + word.substring(i + 1))
        }
        out.remove(word)
        return out.filterTo(LinkedHashSet()) { it.isNotEmpty() && (wordId(it) >= 0 || trie.indexOf(it) >= 0 || (accentFolding && resolve(it) != null)) }
    }

    /** Words of the pack and of the user ([trie]) under [prefix] with their unigram log-probability, most likely first. */
    private fun completions(prefix: String, limit: Int): List<Pair<String, Double>> {
        val found = (0 until trie.count).map { trie.getSurfaceAt(it) to trie.getLogProb(it) }
            .filterTo(ArrayList()) { it.first.lowercase(locale).startsWith(prefix) }
        var node = 0
        for (c in prefix) {
            node = childOf(node, c)
            if (node < 0) return found.sortedByDescending { it.second }.take(limit)
        }
        val stack = ArrayDeque<Pair<Int, String>>()
        stack.addLast(node to prefix)
        var visited = 0
        while (stack.isNotEmpty() && visited < MAX_VISITS) {
            val (n, text) = stack.removeLast()
            visited++
            val id = lexicon.wordIdAtNode(n)
            if (id in 0 until lexicon.wordCount) found.add(text to -lexicon.unigramScore(id) / 40.0)
            val first = lexicon.childFirstAt(n)
            for (k in 0 until lexicon.childCount(n)) stack.addLast(first + k to text + lexicon.charAt(first + k))
        }
        return found.sortedByDescending { it.second }.take(limit)
    }

    private fun childOf(node: Int, c: Char): Int {
        val first = lexicon.childFirstAt(node)
        for (k in 0 until lexicon.childCount(node)) if (lexicon.charAt(first + k) == c) return first + k
        return -1
    }

    private fun fold(word: String): String =
        Normalizer.normalize(word, Normalizer.Form.NFD).filter { Character.getType(it) != Character.NON_SPACING_MARK.toInt() }

    /**
     * Words whose keys the trace passes in order, from the first key under the trace's start to
     * one near its end, ranked by how closely the trace follows them and by the context.
     */
    internal fun decodeGlide(path: GlidePath, keyboard: KeyboardLayout, context: List<String>, limit: Int, strict: Boolean): List<GlideWord> {
        val p = glideParams
        if (p.beamWidth <= 0 || path.size == 0) return emptyList()
        val radius = p.anchorRadius * p.anchorRadius
        val prev1 = context.lastOrNull()?.let { wordId(it.lowercase(locale)) } ?: -1
        val prev2 = if (context.size >= 2) wordId(context[context.size - 2].lowercase(locale)) else -1
        val results = ArrayList<GlideWord>()
        // Each beam entry: trie node, text, index of the trace point reached, summed distance.
        data class Beam(val node: Int, val text: String, val at: Int, val cost: Float)
        var beams = listOf(Beam(0, "", 0, 0f))
        var steps = 0
        while (beams.isNotEmpty() && steps++ < MAX_GLIDE_LETTERS) {
            val next = ArrayList<Beam>()
            for (b in beams) {
                val first = lexicon.childFirstAt(b.node)
                for (k in 0 until lexicon.childCount(b.node)) {
                    val child = first + k
                    val c = lexicon.charAt(child)
                    val key = keyboard.keyIndex(c)
                    if (key < 0) continue
                    // The first letter must sit under the trace's start; later letters are matched
                    // at the nearest point from where the previous letter was found.
                    val range = if (b.text.isEmpty()) 0..minOf(1, path.size - 1) else b.at until path.size
                    var best = -1
                    var bestD = Float.MAX_VALUE
                    for (i in range) {
                        val d = keyboard.squaredDistance(path.xs[i], path.ys[i], key)
                        if (d < bestD) { bestD = d; best = i }
                    }
                    if (best < 0 || bestD > radius) continue
                    val beam = Beam(child, b.text + c, best, b.cost + bestD * p.locW)
                    next.add(beam)
                    val id = lexicon.wordIdAtNode(child)
                    val last = path.size - 1
                    val endD = keyboard.squaredDistance(path.xs[last], path.ys[last], key)
                    if (id in 0 until lexicon.wordCount && beam.text.length >= 2 && endD <= radius &&
                        (!strict || best >= last - 1)
                    ) {
                        val lm = lexicon.trigramScore(id, prev2, prev1) * p.lmW
                        results.add(GlideWord(beam.text, lm - beam.cost - endD * p.tailW))
                    }
                }
            }
            beams = next.sortedBy { it.cost }.take(p.beamWidth)
        }
        return results.sortedByDescending { it.score }.distinctBy { it.word }.take(limit)
    }

    private companion object {
        const val MAX_COMPLETIONS = 8
        const val MAX_VISITS = 5_000
        const val MAX_GLIDE_LETTERS = 24
        /** The pack section holding the glide model, and the features a model may read. */
        const val GLIDE_SECTION = "GLID"
        const val MODEL_FEATURES = 21
    }
}
