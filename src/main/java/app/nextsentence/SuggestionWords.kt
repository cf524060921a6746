package app.nextsentence

/**
 * Stateless word helpers for next-sentence suggestions. Take plain
 * [String] inputs, return plain values.
 */
object SuggestionWords {
    /**
     * Returns the last word of [text] when the first
     * whitespace-delimited token of [preAiTyped] is longer than it
     * and starts with it (ignoring case); otherwise null.
     */
    fun matchPartialWord(
        text: String,
        preAiTyped: String,
    ): String? {
        val lastWord = extractWord(text) ?: return null
        val truncated = preAiTyped.takeWhile { !it.isWhitespace() }
        return lastWord.takeIf { truncated.length > it.length }?.takeIf { truncated.startsWith(it, ignoreCase = true) }
    }

    /**
     * True when [completion] + [suffix] is a known token, unless
     * [suffix] (longer than one character) is a known token too and
     * the combined token has no id or an id not below the suffix's id.
     */
    fun isValidCompletion(
        completion: String,
        suffix: String,
        tokenFilter: TokenFilter,
    ): Boolean {
        val full = completion + suffix
        if (!tokenFilter.isEmptyToken(full)) return false
        if (suffix.length > 1 && tokenFilter.isEmptyToken(suffix)) {
            val fullId =
                tokenFilter
                    .toTokenId(full)
                    ?: return false
            val suffixId = tokenFilter.toTokenId(suffix)
            // The combined token must exist and have a lower id than the suffix; a missing
            // combined id rejects it.
            if (suffixId != null && fullId >= suffixId) return false
        }
        return true
    }

    /**
     * Apostrophes and combining marks count as word characters, so "don't" and accented words stay
     * whole.
     */
    fun isWordChar(c: Char): Boolean {
        return c.isLetterOrDigit() || c == '\'' || c == '\u2019' ||
            c.category == CharCategory.NON_SPACING_MARK ||
            c.category == CharCategory.COMBINING_SPACING_MARK ||
            c.category == CharCategory.ENCLOSING_MARK
    }

    fun extractWord(text: String): String? {
        if (text.isEmpty() || text.last().isWhitespace()) return null
        val word = text.takeLastWhile { !it.isWhitespace() }
        // A single character, or a token with punctuation such as "hi,", returns null.
        if (word.length < 2 || !word.all { isWordChar(it) }) return null
        return word
    }
}
