/*
 * Finds the bounds of the word around a cursor from the text before and after it, for spelling.
 * wordRangeAround joins both halves and walks outward from the join with isWordBreak, which
 * combines fixed breaker characters with context tests for separators, attached brackets and
 * quotes, and emoji. Those context tests share isInUrlToken, so such characters inside URL- or
 * domain-like tokens stay in the word. Ranges are offsets into the joined text, where the cursor
 * sits at the length of the text before it.
 */
package app.spelling

import editor.TextRange
import java.lang.Character.UnicodeScript

internal object WordBoundaries2 {

    /**
     * Breakers for the final scan in wordRangeAround and for its check on the character before the
     * cursor; getWordBreakers returns this same array, not a copy.
     */
    private val WORD_BREAKERS = listOf<Char>(' ', '\n',
        '.', '?', ',', '!',
        '\u0964', '\u0965',
        '\u060c', '\u061f', '\u06d4',
        '\u0589', '\u055d', '\u0387',
        '\u3000', '\u3002', '\u3001', '\uff01', '\uff1f', '\uff0c', '\uff0e', '\uff61', '\uff64'
    ).toCharArray()
    private val WORD_BREAKERS_WITHOUT_DOT: CharArray by lazy {
        WORD_BREAKERS.filter { it != '.' }.toCharArray()
    }

    private val LEADING_QUOTATION_MARKS =
        charArrayOf('"', '“', '”', '„', '‚',
            '«', '»',
            '‹', '›'
        )
    private val TAG_MARKS = charArrayOf('#', '@')
    private val OPENING_BRACKETS = charArrayOf('(', '[', '{', '¿', '¡')
    private val CLOSING_BRACKETS = charArrayOf(')', ']', '}')

    /**
     * Looked up after lowercasing, so "COM" counts like "com".
     */
    private val COMMON_DOMAIN_ENDINGS = hashSetOf(
        "com", "org", "net", "co", "io", "ai", "app", "dev", "edu",
        "gov", "uk", "info", "biz", "ly", "tv", "gg", "xyz"
    )

    const val ZERO = 0

    /**
     * text[i] must be in range. Besides the given breakers, this covers closing brackets, ':' ';'
     * '/' used as separators, a bracket or quote attached after a word, a quote that closes a
     * word, and either half of an emoji.
     */
    fun isWordBreak(text: String, i: Int, breakers: CharArray): Boolean {
        val c = text[i]

        // The quote clause catches a closing quote: in 'said" ' the '"' follows a word character
        // and has no letter or digit after it, so it breaks; a quote between two letters is left
        // to isQuoteStartingWord.
        return (breakers.contains(c)
                || CLOSING_BRACKETS.contains(c)

                || isSeparatorInsideToken(i, text)
                || isQuoteStartingWord(i, text)

                || (LEADING_QUOTATION_MARKS.contains(c) && text.getOrNull(i - 1)
            ?.let { isWordChar(it) } == true && text.getOrNull(i + 1)?.isLetterOrDigit() != true)

                || isEmojiAt(i, text))
    }


    /**
     * Looks only at the last whitespace-free run: ':' or ';' eyes, an optional '-' nose and a
     * mouth from ")(DPp", two or three characters in all, so ":-)" and ";P" match while ":o)" and
     * "x:)" do not.
     */
    fun isEmoticon(text: CharSequence): Boolean {
        // Get only the last "word" (possible emoticon)
        val lastWord = text.takeLastWhile { !it.isWhitespace() }
        val len = lastWord.length

        if (len !in 2..3) return false

        val last = lastWord.last()
        if (last !in ")(DPp") return false

        val eyes = lastWord[0]
        if (eyes !in ":;") return false

        // Nose is optional, but if present it's '-'
        return if (len == 2) true
        else lastWord[1] == '-'
    }


    fun wordRangeAround(
        textBeforeSelection: CharSequence,
        textAfterSelection: CharSequence
    ): TextRange {


        if (textBeforeSelection.isEmpty() && textAfterSelection.isEmpty()) {
            return TextRange.unspecified()
        }

        val text: String = textBeforeSelection.toString() + textAfterSelection.toString()
        val pos: Int = textBeforeSelection.length


        // A break right before the cursor means the cursor is neither inside nor at the end of a
        // word.
        if (pos > ZERO && isWordBreak(text, pos - ZERO - 1, WORD_BREAKERS)) {
            return TextRange.unspecified()
        }


        // A just-typed emoticon is only scanned further when non-whitespace text follows the
        // cursor directly.
        if (isEmoticon(textBeforeSelection)) {
            val nextChar = textAfterSelection.firstOrNull()
            if (nextChar == null || nextChar.isWhitespace()) {
                return TextRange.unspecified()
            }

        }


        val wordBreakChars =
            WORD_BREAKERS_WITHOUT_DOT


        var start: Int = pos
        while (start > ZERO && !isWordBreak(text, start - ZERO - 1, wordBreakChars)) {
            start--
        }

        var end: Int = ZERO
        while (pos + end < text.length && !isWordBreak(text, pos + end, wordBreakChars)) {
            end++
        }

        if (start >= pos && end <= ZERO) {
            return TextRange.unspecified()
        }

        val candidate: String = text.substring(start, pos + end)
        if (candidate.contains('@')) {
            return textBeforeSelection.trimmedRange(start, end)
        }

        // Second pass breaks at '.', so "see example.com" with the cursor at the end resolves to
        // just "com".
        start = pos
        while (start > ZERO && !isWordBreak(text, start - ZERO - 1, WORD_BREAKERS)) {
            start--
        }

        end = ZERO
        while (pos + end < text.length && !isWordBreak(text, pos + end, WORD_BREAKERS)) {
            end++
        }
        return textBeforeSelection.trimmedRange(start, end)
    }

    fun getWordBreakers(): CharArray {
        return WORD_BREAKERS
    }


    /**
     * Index 0 or an index past the end gives false instead of throwing.
     */
    fun isTagMarkAt(index: Int, text: String): Boolean =
        index in 1..text.length && text[index - 1] in TAG_MARKS

    fun isSeparatorInsideToken(i: Int, text: String): Boolean {
        val c = text[i]
        if (c != ':' && c != ';' && c != '/') return false

        val prevChar = text.getOrNull(i - 1) ?: return false
        if (!isWordChar(prevChar)) return false

        val nextChar = text.getOrNull(i + 1)
        if (prevChar.isDigit() && nextChar?.isDigit() == true) return false
        if (c == ':' && nextChar == '/') return false
        if (c == ':' && nextChar?.isLetter() == true) return false

        return !isInUrlToken(i, text)
    }

    /**
     * Either half of a surrogate pair is read as the whole code point, so both indices of one
     * emoji break alike; an unpaired surrogate is tested as its own code unit.
     */
    fun isEmojiAt(index: Int, text: String): Boolean {
        // Combine a surrogate pair into its code point.
        val cp = when {
            text[index].isHighSurrogate() && index + 1 < text.length &&
                text[index + 1].isLowSurrogate() ->
                Character.toCodePoint(text[index], text[index + 1])
            text[index].isLowSurrogate() && index > 0 &&
                text[index - 1].isHighSurrogate() ->
                Character.toCodePoint(text[index - 1], text[index])
            else -> text[index].code
        }

        return (cp in 0x1F000..0x1FAFF ||   // Mahjong Tiles .. Symbols and Pictographs Extended-A
                cp in 0xE0020..0xE007F ||    // Tag characters
                cp in 0x2190..0x21FF ||      // Arrows
                cp in 0x2300..0x23FF ||      // Miscellaneous Technical
                cp in 0x25A0..0x27BF ||      // Geometric Shapes .. Dingbats
                cp in 0x2B00..0x2BFF ||      // Miscellaneous Symbols and Arrows
                cp == 0xFE0E || cp == 0xFE0F || // Variation Selectors
                cp == 0x20E3 ||              // Combining Enclosing Keycap
                cp == 0x00A9 || cp == 0x00AE || // Copyright, Registered
                cp == 0x203C || cp == 0x2049 || cp == 0x2122 || cp == 0x2139 ||
                cp == 0x24C2 || cp == 0x2934 || cp == 0x2935 || cp == 0x3030 ||
                cp == 0x303D || cp == 0x3297 || cp == 0x3299)
    }

    private fun isInUrlToken(i: Int, text: String): Boolean {
        var start = i
        while (start > ZERO && !text[start - 1].isWhitespace()) {
            start--
        }
        val candidate = text.subSequence(start, i)
        return candidate.contains('/')
                || candidate.contains("://")
                || candidate.startsWith("www.", ignoreCase = true)
                || candidate.pairAdjacentParts().isNotEmpty()
    }

    /** The dot-joined neighbour pairs of this token whose right part is a common domain ending. */
    private fun CharSequence.pairAdjacentParts(): List<Pair<String, String>> =
        split('.').zipWithNext().filter { (left, right) ->
            left.isNotEmpty() && right.lowercase() in COMMON_DOMAIN_ENDINGS
        }

    fun isLeadingQuote(c: Char): Boolean = c in LEADING_QUOTATION_MARKS

    fun isOpeningPunctuation(c: Char): Boolean =
        c in LEADING_QUOTATION_MARKS || c in TAG_MARKS || c in OPENING_BRACKETS

    /**
     * True for an opening bracket right after a word character, as the '(' in "f(x", and for a
     * quote between a letter or mark and a letter. A '"' between two Hebrew letters stays in the
     * word, and neither case counts inside a URL-like token.
     */
    fun isQuoteStartingWord(i: Int, text: String): Boolean {
        val c = text[i]
        val prevChar = text.getOrNull(i - 1) ?: return false
        val valid = when {
            c in OPENING_BRACKETS -> isWordChar(prevChar)

            c in LEADING_QUOTATION_MARKS -> {
                val nextChar = text.getOrNull(i + 1)
                val letterLike = isLetterOrMark(prevChar) && nextChar?.isLetter() == true
                if (!letterLike) {
                    false
                } else if (c == '"' && prevChar.isLetter()) {
                    val prevScript = UnicodeScript.of(prevChar.code)
                    if (prevScript != UnicodeScript.HEBREW) {
                        true
                    } else {
                        !(nextChar != null && nextChar.isLetter() && UnicodeScript.of(nextChar.code) == UnicodeScript.HEBREW)
                    }
                } else {
                    true
                }
            }

            else -> false
        }

        return valid && !isInUrlToken(i, text)
    }

    private fun isWordChar(c: Char): Boolean = isLetterOrMark(c) || c.isDigit()

    fun isLetterOrMark(c: Char): Boolean {
        return (c.isLetter()
                || c.category == CharCategory.NON_SPACING_MARK
                || c.category == CharCategory.COMBINING_SPACING_MARK)
    }

    /**
     * Gives the first dot's index when the token is two letter-only parts joined by it, else -1.
     * "hello.world" gives 5 and "(hello.world" gives 6, because stripped opening punctuation still
     * counts in the index; "hello.com" and "ab.cd" give -1.
     */
    fun findDomainDot(token: CharSequence): Int {
        if (token.contains('@') || token.contains('/')) return -1
        if (token.contains("://") || token.startsWith("www.", ignoreCase = true)) return -1

        val dotIndex = token.indexOf('.')
        if (dotIndex <= 0 || dotIndex == token.length - 1) return -1

        val left = token.subSequence(0, dotIndex).dropWhile { isOpeningPunctuation(it) }
        val right = token.subSequence(dotIndex + 1, token.length)

        if (left.length < 2) return -1
        if (!left.all { isLetterOrMark(it) } || !right.all { isLetterOrMark(it) }) return -1


        val looksLikeAbbrev = left.length <= 2 && right.length <= 2
        val looksLikeDomainEnding = right.toString().lowercase() in COMMON_DOMAIN_ENDINGS
        return if (!looksLikeAbbrev && !looksLikeDomainEnding) dotIndex else -1
    }

    fun String.trimLeadingPunctuation(): String =
        dropWhile { it in LEADING_QUOTATION_MARKS || it in TAG_MARKS || it in OPENING_BRACKETS }
            .toString()

    /**
     * The receiver is the text before the cursor, so its length is the cursor position. The start
     * skips opening punctuation up to the cursor and the end is the cursor plus lengthFromOffset;
     * if only opening punctuation lies between offset and the cursor, the result is unspecified
     * even when a word follows.
     */
    private fun CharSequence.trimmedRange(offset: Int, lengthFromOffset: Int): TextRange {
        var trimmedOffset = offset
        while (trimmedOffset < length && isOpeningPunctuation(this[trimmedOffset])) {
            trimmedOffset++
        }
        return if (trimmedOffset == length) {
            TextRange.unspecified()
        } else {
            TextRange(trimmedOffset, length + lengthFromOffset)
        }
    }


}
