package app.spelling

import editor.EditorContent
import editor.SentenceCapitalization
import editor.TextHeuristics
import java.text.Normalizer

/**
 * Checks on punctuation tokens and on the word before the cursor that decide
 * how autocorrect treats a word boundary.
 */
internal object SentenceBoundaries {

    /** Letters that NFD decomposition leaves intact, mapped to their ASCII spelling. */
    private val ACCENT_LETTER_FOLDS: Map<Char, String> = mapOf(
        'đ' to "d", 'Đ' to "d",
        'ł' to "l", 'Ł' to "l",
        'ø' to "o", 'Ø' to "o",
        'ı' to "i",
        'ß' to "ss", 'ẞ' to "ss",
        'æ' to "ae", 'Æ' to "ae",
        'œ' to "oe", 'Œ' to "oe",
    )

    /**
     * Lowercase entries, matched against the lowercased word and only outside aggressive mode. The
     * two-letter ones are already rejected by the length check before this set is consulted.
     */
    private val ABBREVIATIONS_BEFORE_DOT = setOf(
        "approx", "dept", "govt", "misc", "incl", "excl", "ref",
        "est", "vs", "fig", "no", "vol", "jan", "feb", "mar", "apr", "may", "jun", "jul", "aug", "sep", "sept",
        "oct", "nov", "dec", "mon", "tue", "tues", "wed", "thu", "thur", "thurs", "fri", "sat", "sun", "mr",
        "mrs", "ms", "dr", "st", "jr", "sr", "co", "ltd", "inc",
    )

    /**
     * True if, scanning back over at most the last 200 chars of [text] and
     * stopping at a line break, the opening partner of [token] (`„` for `“`,
     * `»` for `«`) occurs more often than [token] itself.
     */
    fun hasUnmatchedQuote(token: String, text: String): Boolean {
        val opener = when (token) {
            "“" -> '„'
            "«" -> '»'
            else -> return false
        }
        val closer = token[0]
        var opens = 0
        var closes = 0
        // Caps the scan at 200 chars so a long line costs at most 200 steps.
        val lineStart = maxOf(0, text.length - 200)
        // Scans backward so that the first newline reached ends the current line. Example:
        // "„Hallo" then "“" gives 1 opener and 0 closers, so true.
        for (i in text.length - 1 downTo lineStart) {
            val c = text[i]
            if (c == '\n') break
            if (c == opener) opens++ else if (c == closer) closes++
        }
        return opens > closes
    }

    /**
     * True if inserting [token] at the caret should commit the current word as
     * a sentence boundary (period, comma, quote, etc.). Rejects domains/emails,
     * abbreviations, and tokens adjacent to a partially typed word.
     */
    fun isSentenceEnd(token: String, content: EditorContent, aggressive: Boolean): Boolean {
        // Cheapest filter first; the text checks below only run for single-char punctuation.
        if (!isSentencePunctuation(token, aggressive)) return false
        val range = content.currentWord
        if (!range.isValid) return false
        // A caret inside the word means it is still being edited, so no boundary is committed.
        if (WordSpacing.isCursorInWord(content.selection.end, range)) return false
        val word = content.currentWordText
        if (!endsWithWord(word)) return false
        // '@', '.', '/' or ':' inside the word points to an email, domain, path or time, which
        // must stay as typed.
        for (c in word) {
            if (c in "@./:") return false
        }
        // Aggressive mode only blocks an ASCII letter or digit before the dot. The other mode
        // blocks any dot, and getOrNull yields null at text start.
        val dotBefore = if (aggressive) {
            isDotAfterWord(range.start, content.text)
        } else {
            content.text.getOrNull(range.start - 1) == '.'
        }
        if (dotBefore) return false
        // Example: "f(x" then ")" is rejected because the word "x" follows a '(' glued to "f".
        if (token[0] in ")]}" && isClosingGroupGluedToWord(content.text, range.start)) return false
        // A curly opener-style token only ends the word when an earlier opener on the same line is
        // still unclosed.
        if (token[0] in "“«" && !hasUnmatchedQuote(token, content.textBeforeSelection)) return false
        if (token == "\"" && isClosingDoubleQuoteHebrewMismatch(word, content.textBeforeSelection)) return false
        if (token[0] in ")]}\"”»" || token[0] in "“«") {
            // Closing tokens need a word of at least 2 chars that is not a roman list marker, so
            // "ii)" stays a list label.
            if (word.length < 2 || word in ROMAN_LIST_MARKERS) return false
        } else if (token == ".") {
            if (aggressive) {
                if (word.equals("www", ignoreCase = true)) return false
            } else {
                // Outside aggressive mode, words under 3 chars before "." are treated as
                // abbreviations or initials.
                if (word.length < 3) return false
                if (word.equals("www", ignoreCase = true)) return false
                val normalized = word.lowercase()
                if (normalized in ABBREVIATIONS_BEFORE_DOT) return false
                if (normalized.all { it.isLetter() }) {
                    // The probe string mimics how the word would read in text: the word, a dot,
                    // then a space.
                    if (SentenceCapitalization.isMidSentenceAbbreviation("$normalized. ")) return false
                }
            }
        }
        return true
    }

    /** True if an opening bracket sits right before [tokenStart] and a letter
     * or digit sits right before that bracket. */
    private fun isClosingGroupGluedToWord(s: String, tokenStart: Int): Boolean {
        val closer = s.getOrNull(tokenStart - 1) ?: return false
        if (closer !in "([{") return false
        val inner = s.getOrNull(tokenStart - 2) ?: return false
        return inner.isLetterOrDigit()
    }

    /** True if [word] ends in a Hebrew letter and the straight `"` marks acting
     * as quotes on the current line (last 200 chars at most) are balanced. A `"`
     * between two Hebrew letters is skipped unless [followsHebrewPrefix]. */
    private fun isClosingDoubleQuoteHebrewMismatch(word: String, s: String): Boolean {
        val last = word.lastOrNull()
        if (last != null && isHebrewLetter(last)) {
            var quotes = 0
            // lastIndexOf returns -1 when there is no newline, so +1 yields 0. The window is also
            // capped at the last 200 chars.
            val lineStart = maxOf(s.lastIndexOf('\n') + 1, s.length - 200)
            for (i in lineStart until s.length) {
                if (s[i] != '"') continue
                val before = s.getOrNull(i - 1)
                val after = s.getOrNull(i + 1)
                // A '"' between two Hebrew letters is read as an in-word mark rather than a quote,
                // unless a prefix-letter run precedes it.
                if (before != null && isHebrewLetter(before) &&
                    after != null && isHebrewLetter(after) &&
                    !followsHebrewPrefix(s, i)
                ) continue
                quotes++
            }
            // An even count means this '"' would open a new quote rather than close one.
            return quotes % 2 == 0
        }
        return false
    }

    /** True if the char two places after [quoteIndex] is a letter and the
     * letters just before it are a run of 1 to 4 Hebrew prefix letters. */
    private fun followsHebrewPrefix(s: String, quoteIndex: Int): Boolean {
        val next = s.getOrNull(quoteIndex + 2)
        if (next == null || !next.isLetter()) return false
        var runStart = quoteIndex
        // Walks back over the whole letter run, which must be 1 to 4 chars long and made only of
        // the listed letters.
        while (runStart > 0 && s[runStart - 1].isLetter()) runStart--
        val runLength = quoteIndex - runStart
        if (runLength < 1 || runLength >= 5) return false
        return (runStart until quoteIndex).all { s[it] in "\u05D5\u05D4\u05D1\u05DC\u05DE\u05E9\u05DB" }
    }

    fun isHebrewLetter(c: Char): Boolean =
        c in '\u05D0'..'\u05EA' || c == '\u05F0' || c == '\u05F1' || c == '\u05F2'

    /**
     * Only single chars qualify; ':' and ';' only in aggressive mode, and '\n' always counts.
     */
    fun isSentencePunctuation(token: String, aggressive: Boolean): Boolean =
        token.length == 1 && (
            token[0] in ".,!?।،؟۔։՝)]}\"”»\n" ||
                token[0] in "“«" ||
                (aggressive && token[0] in ":;")
            )

    /** True if [word] ends in a letter, allowing trailing marks after a letter
     * of an Indic script. Armenian question, emphasis and exclamation marks
     * anywhere in the word make it false. */
    fun endsWithWord(word: String): Boolean {
        for (c in word) when (c) {
            '՞', '՜', '՛' -> return false
        }
        var i = word.length - 1
        // Steps back over trailing non-letter chars that pass isLetterOrMark. Only Indic-script
        // letters may carry such a tail.
        while (i >= 0 && !word[i].isLetter() && WordBoundaries2.isLetterOrMark(word[i])) i--
        if (i < 0 || !word[i].isLetter()) return false
        return i == word.length - 1 || word[i].isIndicScript()
    }

    /**
     * Single-letter numerals are absent because words under 2 chars already fail the length check.
     */
    private val ROMAN_LIST_MARKERS = setOf("ii", "iii", "iv", "vi", "vii", "viii", "ix", "xi", "xii")

    fun Char.isIndicScript(): Boolean = runCatching {
        Character.UnicodeScript.of(this.code) in INDIC_SCRIPTS
    }.getOrDefault(false)

    private val INDIC_SCRIPTS = setOf(
        Character.UnicodeScript.DEVANAGARI, Character.UnicodeScript.BENGALI,
        Character.UnicodeScript.GURMUKHI, Character.UnicodeScript.GUJARATI,
        Character.UnicodeScript.ORIYA, Character.UnicodeScript.TAMIL,
        Character.UnicodeScript.TELUGU, Character.UnicodeScript.KANNADA,
        Character.UnicodeScript.MALAYALAM, Character.UnicodeScript.SINHALA,
    )

    /**
     * True if [text] has a dot right before [index] and an ASCII letter or
     * digit right before that dot.
     */
    fun isDotAfterWord(index: Int, text: String): Boolean {
        if (text.getOrNull(index - 1) != '.') return false
        val before = text.getOrNull(index - 2) ?: return false
        // Only ASCII letters and digits count; chars from U+0080 up never join a dot.
        return before < '\u0080' && before.isLetterOrDigit()
    }

    fun Char.isAsciiLetter(): Boolean =
        this in 'a'..'z' || this in 'A'..'Z'

    /** True if [expected] is unset or equal to [actual]. */
    fun isUnsetOrEqual(expected: String?, actual: String?): Boolean =
        expected == null || expected == actual

    /**
     * True if the current word should be kept as typed: a known informal word,
     * an English fix that contains a space, a tag mark, a URL-like token, or a
     * token joined to the previous text by a dot.
     */
    fun isSentenceBoundary(language: String, content: EditorContent, aggressive: Boolean): Boolean {
        val currentWord = content.currentWord
        // These checks run even with an invalid word range; the range-based ones below need a
        // valid range.
        if (InformalWords.isInformalWord(content.currentWordText, language)) return true
        val fix = EnglishTypoFixes.correctEnglishTypo(content.currentWordText, language)
        // Example: "alot" becomes "a lot", so the word is kept rather than committed at the
        // boundary.
        if (fix != null && ' ' in fix) return true
        if (currentWord.isValid && WordBoundaries2.isTagMarkAt(currentWord.start, content.text)) return true
        if (currentWord.isValid && isPathOrUrlAt(currentWord.start, currentWord.end, content.text)) return true
        if (currentWord.isValid) {
            val dotJoined = if (aggressive) {
                isDotAfterWord(currentWord.start, content.text)
            } else {
                isDotJoinedTokenAt(currentWord.start, currentWord.end, content.text)
            }
            if (dotJoined) return true
        }
        return false
    }

    /** Widens [start] back to the previous separator and checks whether that token looks like a URL. */
    private fun isPathOrUrlAt(start: Int, end: Int, text: String): Boolean {
        if (start < 0 || start > end || end > text.length) return false
        var tokenStart = start
        while (tokenStart > 0 && !text[tokenStart - 1].isWhitespace()) tokenStart--
        return TextHeuristics.looksLikeWebAddress(text.subSequence(tokenStart, end))
    }

    /** True if a dot sits right before [start] and the token around it has its
     * leading part ending exactly at that dot. */
    private fun isDotJoinedTokenAt(start: Int, end: Int, text: String): Boolean {
        // start must be at least 1 so that dotIndex is a real index.
        if (start <= 0 || start > end || end > text.length) return false
        val dotIndex = start - 1
        if (text[dotIndex] != '.') return false
        var tokenStart = start
        while (tokenStart > 0 && !text[tokenStart - 1].isWhitespace()) tokenStart--
        return WordBoundaries2.findDomainDot(text.subSequence(tokenStart, end)) == dotIndex - tokenStart
    }

    /**
     * True if an autocorrection of [typed] into [suggestion] should be reverted.
     * Unless [userInitiated], words with digits are never reverted, and neither
     * is a word whose leading symbol the suggestion does not keep.
     */
    fun shouldRevert(
        autocorrected: Boolean,
        typed: String,
        suggestion: String,
        userInitiated: Boolean,
        revertBrake: RevertBrake,
        enabled: Boolean,
        strict: Boolean,
    ): Boolean {
        // In strict mode only a user action can revert.
        if (strict && !userInitiated) return false
        if (!userInitiated) {
            for (c in typed) {
                if (c.isDigit()) return false
            }
        }
        val leadingSymbolKept = userInitiated || startsWithSameSymbol(typed, suggestion)
        // Short-circuit order means allowsRevert is only called once autocorrected is true.
        return autocorrected && revertBrake.allowsRevert(typed) && leadingSymbolKept && enabled
    }

    /** False only when [typed] starts with a non-alphanumeric code point that [suggestion] does not start with. */
    private fun startsWithSameSymbol(typed: String, suggestion: String): Boolean {
        if (typed.isEmpty()) return true
        // codePointAt compares a surrogate pair as one code point. Example: "#tag" against "tag"
        // is false.
        val first = typed.codePointAt(0)
        if (Character.isLetterOrDigit(first)) return true
        return suggestion.isNotEmpty() && suggestion.codePointAt(0) == first
    }

    /**
     * Lowercase form of [word] with accents stripped and the letters of
     * [ACCENT_LETTER_FOLDS] spelled out, or null if [word] contains a char of
     * an unsupported script.
     */
    fun foldAccents(word: String): String? {
        // NFD splits "é" into "e" plus a combining mark, which the mark check below then drops.
        // Example: "Café" becomes "cafe".
        val decomposed = Normalizer.normalize(word, Normalizer.Form.NFD)
        val builder = StringBuilder(decomposed.length)
        for (c in decomposed) {
            // A lone surrogate half maps to UNKNOWN, so any supplementary char makes the result
            // null.
            when (Character.UnicodeScript.of(c.code)) {
                Character.UnicodeScript.LATIN,
                Character.UnicodeScript.COMMON,
                Character.UnicodeScript.INHERITED,
                Character.UnicodeScript.GREEK,
                Character.UnicodeScript.CYRILLIC -> Unit
                else -> return null
            }
            if (Character.getType(c) != Character.NON_SPACING_MARK.toInt()) {
                // Letters with no decomposition are spelled out here. Example: "Straße" becomes
                // "strasse".
                val fold = ACCENT_LETTER_FOLDS[c]
                if (fold != null) {
                    builder.append(fold)
                } else {
                    builder.append(c)
                }
            }
        }
        // Lowercasing comes after folding. lowercase() uses the root locale, so the result does
        // not depend on the device language.
        return builder.toString().lowercase()
    }
}
