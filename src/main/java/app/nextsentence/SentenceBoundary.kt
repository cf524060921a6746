package app.nextsentence

import editor.SentenceCapitalization
import java.util.Locale

/**
 * Stateless text helpers for next-sentence suggestions: sentence-end
 * detection (including the Greek `;` question mark, closing-punctuation
 * stripping and the abbreviation list) and capitalisation of a
 * suggestion that starts a new sentence.
 */
object SentenceBoundary {
    /**
     * Only these characters can end a sentence, apart from the Greek question-mark rule in
     * endsSentence.
     */
    val sentenceEnds: Set<Char> =
        setOf(
            '.',
            '!',
            '?',
            '。',
            '！',
            '？',
            // Arabic
            '؟',
            '۔',
            // Devanagari
            '।',
            '॥',
            // Armenian
            '։',
            // Ethiopic
            '።',
            // Myanmar
            '။',
        )

    /** Full-width (CJK) sentence terminators. */
    val fullWidthSentenceEnds: Set<Char> = setOf('。', '！', '？')

    /**
     * These are compared lowercased and without the dot, so "Approx." does not end a sentence.
     */
    private val abbreviations: Set<String> =
        setOf(
            "vs",
            "approx",
            "cf",
            "incl",
            "ca",
        )

    /**
     * Capitalises the first letter only when textBefore ends a sentence, after skipping leading
     * spaces, quotes and opening brackets. Example: "Done." with " hello" becomes " Hello".
     */
    fun adjustCasing(
        textBefore: String,
        suggestion: String,
        locale: Locale,
    ): String {
        // The language code selects the English abbreviation check ("en") and the Greek
        // question-mark rule ("el").
        val lowerCase = locale.language
            .lowercase()
        if (!endsSentence(textBefore, lowerCase == "en", lowerCase == "el")) return suggestion
        var idx = 0
        while (idx < suggestion.length &&
            (
                suggestion[idx].isWhitespace() ||
                    suggestion[idx] == '"' ||
                    suggestion[idx] == '\'' ||
                    // Spanish inverted question / exclamation
                    // marks: decoration that leads the sentence,
                    // so the capitalisable letter sits behind it.
                    suggestion[idx] == '¿' ||
                    suggestion[idx] == '¡' ||
                    suggestion[idx].category == CharCategory.START_PUNCTUATION ||
                    suggestion[idx].category == CharCategory.INITIAL_QUOTE_PUNCTUATION
                )
        ) {
            idx++
        }
        if (idx < suggestion.length && suggestion[idx].isLowerCase()) {
            var body = suggestion.substring(idx)
            body = body.takeWhile { !it.isWhitespace() }
            val tail = body.dropLastWhile { !it.isLetterOrDigit() }
            // A word like "iPhone", whose second character is uppercase, is left unchanged.
            if (tail.length > 1 && tail.get(1).isUpperCase()) return suggestion
            // Tokens containing '.', '/' or '@', such as "site.com" or "a@b", keep their case.
            if (tail.any { it == '.' || it == '/' || it == '@' }) return suggestion
            val capitalized =
                suggestion[idx].titlecase(
                    locale,
                )
            // Titlecasing can expand one character into several, as 'ß' does into "Ss"; the
            // suggestion is then returned unchanged.
            if (capitalized.length != 1) return suggestion
            return suggestion.substring(0, idx) +
                capitalized +
                suggestion.substring(idx + 1)
        }
        return suggestion
    }

    fun endsSentence(
        text: String,
        isEnglish: Boolean,
        isGreek: Boolean,
    ): Boolean {
        // Trailing spaces, closing quotes, closing brackets and opening quotes are skipped first,
        // so in `Done.") ` the terminal is '.'.
        var end = text.length - 1
        while (end >= 0 &&
            (
                text[end].isWhitespace() ||
                    isClosingPunctuation(text[end]) ||
                    text[end].category == CharCategory.INITIAL_QUOTE_PUNCTUATION
                )
        ) {
            end--
        }
        val trimmed = text.substring(0, end + 1)
        // Empty text, or text made only of skipped characters, never ends a sentence.
        if (trimmed.isEmpty()) return false
        val terminal = trimmed.last()
        // Greek question mark (`;` or U+037E) ends the sentence
        // unless a closing bracket follows it.
        val greekAfterEnd = isGreek && (terminal == ';' || terminal == '\u037E')
        if (greekAfterEnd) {
            val tail = text.substring(trimmed.length)
            val hasClosingPunctuation =
                tail.any {
                    it.category == CharCategory.END_PUNCTUATION
                }
            return !hasClosingPunctuation
        }
        if (terminal !in sentenceEnds) return false
        if (terminal == '.') {
            // Double-dot ellipsis `..` is an inline run (never
            // sentence-complete). A single dot falls through to
            // the abbreviation guards below.
            if (trimmed.length >= 2 && trimmed[trimmed.length - 2] == '.') return false
            // Extract the last whitespace-delimited token before the dot
            var token = trimmed.dropLast(1)
            // The token is everything after the last whitespace, or the whole text when there is
            // none.
            for (i in token.indices.reversed()) {
                if (token[i].isWhitespace()) {
                    token = token.substring(i + 1)
                    break
                }
            }
            // This keeps "e.g." and "site.com." from ending a sentence, because the token before
            // the final dot contains '.', '@' or '/'.
            if (token.any { it == '.' || it == '@' || it == '/' }) return false
            if (token.lowercase() in abbreviations) return false
            // English mid-sentence abbreviations (U.K., U.S.A.)
            if (isEnglish &&
                SentenceCapitalization.isMidSentenceAbbreviation(trimmed + " ")
            ) {
                return false
            }
        }
        return true
    }

    /**
     * True when [s] has no trailing whitespace, ends a sentence
     * according to [endsSentence] (without the English and Greek
     * rules), and its terminator is not one of
     * [fullWidthSentenceEnds].
     */
    fun endsAmbiguousSentence(s: String): Boolean {
        // Empty text, or text with trailing whitespace such as "Done. ", is never ambiguous.
        if (s.isEmpty() || s.last().isWhitespace()) return false
        if (!endsSentence(s, isEnglish = false, isGreek = false)) return false
        // The terminator is the last character before trailing
        // whitespace and closing marks.
        val body =
            s.dropLastWhile {
                it.isWhitespace() ||
                    isClosingPunctuation(
                        it,
                    )
            }
        // body is non-empty here because endsSentence found a terminator. "Done." gives true and
        // "好。" gives false.
        return body.last() !in fullWidthSentenceEnds
    }

    /**
     * Straight quotes count as closing because they carry no open or close category.
     */
    fun isClosingPunctuation(c: Char): Boolean =
        c == '"' ||
            c == '\'' ||
            c.category == CharCategory.END_PUNCTUATION ||
            c.category == CharCategory.FINAL_QUOTE_PUNCTUATION
}
