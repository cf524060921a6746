package editor

import app.spelling.isEmojiAt
import app.spelling.isLeadingQuote
import app.spelling.wordBreakers

object WordBoundary {
    /**
     * True when a word cannot continue. That is when `typed` starts with whitespace, a breaker, a
     * leading quote or an emoji, or when textBefore is empty or ends in one.
     */
    fun isBoundaryBetween(textBefore: String, typed: String): Boolean {
        val codeChar = typed.firstOrNull()
        if (codeChar != null) {
            if (codeChar.isWhitespace() || wordBreakers.contains(codeChar) || codeChar.isLeadingQuote() ||
                isEmojiAt(0, typed)
            ) {
                return true
            }
        }

        // An emoji at the end returns true at once, before the last char is read.
        val afterChar = if (textBefore.isNotEmpty() && isEmojiAt(textBefore.lastIndex, textBefore)) {
            return true
        } else {
            textBefore.lastOrNull()
        }

        return afterChar == null || (afterChar.isWhitespace() || wordBreakers.contains(afterChar) || afterChar.isLeadingQuote())
    }
}
