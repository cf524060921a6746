/*
 * Tells whether `typed` starts a new word after textBefore. It is true when typed begins with
 * whitespace, a word breaker, a leading quote or an emoji, or when textBefore is empty or ends
 * with one of these.
 */
package editor

import app.spelling.WordBoundaries2

object WordBoundary {
    fun isBoundaryBetween(textBefore: String, typed: String): Boolean {
        val codeChar = typed.firstOrNull()
        if (codeChar != null) {
            if (codeChar.isWhitespace() || WordBoundaries2.getWordBreakers().contains(codeChar) || WordBoundaries2.isLeadingQuote(codeChar) ||
                WordBoundaries2.isEmojiAt(0, typed)
            ) {
                return true
            }
        }

        val afterChar = if (textBefore.isNotEmpty() && WordBoundaries2.isEmojiAt(textBefore.lastIndex, textBefore)) {
            return true
        } else {
            textBefore.lastOrNull()
        }

        return afterChar == null || (afterChar.isWhitespace() || WordBoundaries2.getWordBreakers().contains(afterChar) || WordBoundaries2.isLeadingQuote(afterChar))
    }
}
