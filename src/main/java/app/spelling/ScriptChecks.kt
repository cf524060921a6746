package app.spelling

internal object ScriptChecks {
    /**
     * Zero-width non-joiner and joiner belong to no letter script, so they are matched explicitly.
     */
    private val JOINERS = charArrayOf('\u200C', '\u200D')

    fun isLatinLetter(c: Char): Boolean =
        c.isLetter() && runCatching {
            Character.UnicodeScript.of(c.code) == Character.UnicodeScript.LATIN
        }.getOrDefault(false)

    /** True if [word] is non-empty and every char is a Latin script letter. */
    fun isLatinWord(word: String): Boolean =
        word.isNotEmpty() && word.all { isLatinLetter(it) }

    /** True if c is a letter or mark of a script other than Latin, Common or Inherited. */
    fun isForeignScriptChar(c: Char): Boolean {
        // Only letters and the three mark categories pass; digits, punctuation and spaces are
        // never foreign.
        if (!c.isLetter() && Character.getType(c) != Character.NON_SPACING_MARK.toInt()
            && Character.getType(c) != Character.COMBINING_SPACING_MARK.toInt()
            && Character.getType(c) != Character.ENCLOSING_MARK.toInt()
        ) return false
        val script = runCatching { Character.UnicodeScript.of(c.code) }.getOrNull() ?: return false
        return script != Character.UnicodeScript.LATIN &&
            script != Character.UnicodeScript.COMMON &&
            script != Character.UnicodeScript.INHERITED
    }

    /**
     * True if latin and reading look like a transliteration pair — latin is all
     * Latin script letters, the reading contains at least one non-Latin script
     * letter, but no Latin letters.
     *
     * Examples: "chobi" / "ছবি" → true. "help" / "help there" → false.
     */
    fun isTransliterationPair(latin: String, reading: String): Boolean {
        // An empty latin side is never a pair.
        if (latin.isEmpty() || !latin.all { isLatinLetter(it) }) return false
        // A reading that mixes Latin letters with another script is rejected. Example: "help" /
        // "help there" is false.
        return reading.any { isForeignScriptChar(it) } &&
            !reading.any { isLatinLetter(it) }
    }

    /**
     * Returns [prefix] when it is not empty. Otherwise returns an empty string
     * when [next] starts with a Latin letter, a foreign script char or a joiner,
     * and else the trailing run of such chars in [reading], without its
     * leading joiners.
     */
    fun extractMissingSuffix(prefix: String, reading: String, next: String): String {
        if (prefix.isNotEmpty()) return prefix

        val nextFirst = next.firstOrNull()
        return when {
            // A next string that continues the word in any script means there is no missing
            // suffix.
            nextFirst != null && (isLatinLetter(nextFirst) || isForeignScriptChar(nextFirst) || nextFirst in JOINERS) -> ""
            else -> {
                var readingStart = reading.length
                while (readingStart > 0 &&
                    (isLatinLetter(reading[readingStart - 1]) ||
                        isForeignScriptChar(reading[readingStart - 1]) ||
                        reading[readingStart - 1] in JOINERS)
                ) readingStart--
                while (readingStart < reading.length && reading[readingStart] in JOINERS) readingStart++
                val suffix = reading.substring(readingStart)
                suffix
            }
        }
    }
}
