package app.cache

object CandidateBuilder {
    /**
     * Accepted characters: hiragana including the small and voiced iteration forms, katakana up to
     * ヺ, the long-vowel mark ー and the two katakana iteration marks.
     */
    private val keys = buildSet {
        addAll('ぁ'..'ゖ')
        add('ゝ')
        add('ゞ')
        addAll('ァ'..'ヺ')
        add('ー')
        add('ヽ')
        add('ヾ')
    }

    val keyCodes: Set<Char> get() = keys

    fun buildCandidates(
        composing: String,
        limit: Int,
        lookupWordsExact:    (String, Int) -> List<String>,
        lookupWordsPrefix:   (String, Int) -> List<String>,
        lookupWordsConnected: (String, Int) -> List<String>,
    ): List<String> {
        if (composing.isEmpty() || limit <= 0) return emptyList()
        // Katakana (and its iteration marks) shifted down to hiragana
        val hiragana = composing.map { ch ->
            if (ch.code in 0x30A1..0x30F6 || ch.code == 0x30FD || ch.code == 0x30FE) (ch - 0x60) else ch
        }.joinToString("")
        val pool = lookupWordsExact(hiragana, limit)
        val out = LinkedHashSet<String>()
        // The best exact match leads only when composing contains no katakana to shift; otherwise
        // the typed text itself comes first.
        if (composing == hiragana) pool.firstOrNull()?.let { out.add(it) }
        out.add(composing)
        // Hiragana (and its iteration marks) shifted up to katakana
        val kataFirst = composing.map { ch ->
            if (ch.code in 0x3041..0x3096 || ch.code == 0x309D || ch.code == 0x309E) (ch + 0x60) else ch
        }.joinToString("")
        out.add(kataFirst)
        out.add(hiragana)
        out.addAll(pool)
        out.addAll(lookupWordsPrefix(hiragana, limit))
        // Connected lookups are skipped for one-character readings.
        if (hiragana.length >= 2) out.addAll(lookupWordsConnected(hiragana, limit))
        // The LinkedHashSet drops repeats but keeps first-insertion order, so limit counts
        // distinct strings: for カナ with limit 3 the katakana form repeats composing, giving カナ,
        // かな, then the first exact match.
        return out.take(limit)
    }
}
