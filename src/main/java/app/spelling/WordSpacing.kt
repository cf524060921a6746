package app.spelling

import app.floating.dock.HandwritingLambda
import editor.TextRange

/**
 * Text helpers that decide where spaces go around the current word.
 */
object WordSpacing {

    /** Characters before a word that make [spaceAfterWord] insert a space, besides letters, digits and marks. */
    private val GLUED_WORD_ENDS: Set<Char> = WordBoundaries2.getWordBreakers().toSet() + setOf(' ', '\n', '.')

    /**
     * Inserts a space before [word] when the character in front of it is a letter, digit, mark or one
     * of [GLUED_WORD_ENDS], moving the cursor [twirled] and [word] along with the inserted space.
     */
    fun spaceAfterWord(twirled: Int, text: String, word: TextRange): Triple<String, Int, TextRange> {
        // Returns the input unchanged when the range is invalid, the word starts the text (no
        // character before it), or the start lies past the end.
        if (!word.isValid || word.start <= 0 || word.start > text.length) {
            return Triple(text, twirled, word)
        }
        val prev = text[word.start - 1]
        if (!Character.isLetterOrDigit(prev)) {
            // Character.getType returns an Int, while the mark constants are Byte, so the type is
            // narrowed before comparing.
            val type = Character.getType(prev).toByte()
            if (type != Character.NON_SPACING_MARK &&
                type != Character.COMBINING_SPACING_MARK &&
                type != Character.ENCLOSING_MARK &&
                prev !in GLUED_WORD_ENDS
            ) {
                return Triple(text, twirled, word)
            }
        }
        // For example, "ab.cd" with the word at 3 becomes "ab. cd".
        val newText = text.substring(0, word.start) + " " + text.substring(word.start)
        // A cursor at or after the insertion point moves right by one: with start 5, cursor 5
        // becomes 6 and cursor 3 stays.
        val newComposing = if (twirled >= word.start) twirled + 1 else twirled
        return Triple(newText, newComposing, word.shift(1))
    }

    /**
     * Rebuilds [text] around the start of [currentWord]: the part before it is normalised (or converted
     * by [handwriting]) and joined to the rest with single spaces.
     */
    fun composeText(text: String, currentWord: TextRange, handwriting: HandwritingLambda?): String {
        // An invalid word makes the whole text count as before the cursor, so afterCursor is
        // empty.
        val cursor = if (currentWord.isValid) {
            currentWord.start.coerceIn(0, text.length)
        } else text.length
        val beforeCursor = text.substring(0, cursor)
        val voiceListening: String = if (handwriting != null) {
            // Only the last line before the cursor, at most 200 characters, is converted.
            val tail = beforeCursor.substringAfterLast('\n').takeLast(200)
            // Only the last four converted items are kept, joined with single spaces.
            (handwriting.invoke(tail) as List<*>).takeLast(4).joinToString(" ")
        } else {
            beforeCursor.formatLabel().trim()
        }
        val afterCursor = text.substring(cursor)
        // An empty converted part adds no leading space. When nothing follows the cursor, a
        // trailing space is added instead: "ab" gives "ab ".
        return when {
            afterCursor.isNotEmpty() && voiceListening.isEmpty() -> afterCursor
            afterCursor.isEmpty() && voiceListening.isEmpty() -> ""
            afterCursor.isEmpty() -> "$voiceListening "
            else -> "$voiceListening $afterCursor"
        }
    }

    /** True when [twirled] is a valid position before the end of [localCurrentWord]. */
    fun isCursorInWord(twirled: Int, localCurrentWord: TextRange): Boolean =
        localCurrentWord.isValid && twirled >= 0 && localCurrentWord.end > twirled

    /**
     * Appends a space to [typingContext] when [pendingText] is empty and the context ends in a
     * non-whitespace character that is not a letter or digit. Letters and digits get the space too
     * when [forceSpace] is set or the context is an emoticon.
     */
    fun appendSpaceIfNeeded(typingContext: String, pendingText: String, forceSpace: Boolean): String =
        when {
            pendingText.isEmpty() && typingContext.isNotEmpty() -> {
                // Reads a code point, so a character outside the BMP counts as one character
                // rather than a lone surrogate.
                val lastChar = typingContext.codePointBefore(typingContext.length)
                if (!(Character.isWhitespace(lastChar) || (Character.isLetterOrDigit(lastChar) && !forceSpace && !WordBoundaries2.isEmoticon(typingContext)))) {
                    "$typingContext "
                } else typingContext
            }
            else -> typingContext
        }

    /**
     * Text up to the cursor or to the end of [localCurrentWord], whichever is further; empty for a
     * negative cursor.
     */
    fun textBeforeCursor(twirled: Int, text: String, localCurrentWord: TextRange): String {
        if (twirled < 0) return ""
        // -1 for an invalid word leaves the cursor as the end. The result is capped at the text
        // length: cursor 3, word end 7 and length 5 give 5.
        val end = maxOf(twirled, if (localCurrentWord.isValid) localCurrentWord.end else -1).coerceAtMost(text.length)
        return text.substring(0, end).formatLabel()
    }

    /** The text with each run of whitespace made one space (the normalising [composeText] applies). */
    private fun String.formatLabel(): String = replace(Regex("\\s+"), " ")
}
