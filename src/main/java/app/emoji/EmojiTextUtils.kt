/*
 * Text helpers for emoji search. They shorten names into single-word search keys and test whether
 * a query occurs at word boundaries. Word boundaries come from isWordChar, which containsWord
 * applies on both sides of a match and containsWordStart applies only before it. Both functions
 * scan every occurrence, not just the first. isNoSpaceScript checks a code point's Unicode script
 * against a fixed set.
 */
package app.emoji

object EmojiTextUtils {

    private val QUALIFIERS = listOf(" with ", " on ", " of ", " behind ", " in ")

    // Cuts qualifier phrases and the trailing " face" to get a short search name.
    fun simplifyName(name: String): String {
        var n = name
        for (q in QUALIFIERS) {
            val i = n.indexOf(q)
            // A cut is made only when the qualifier is past index 0, and qualifiers are applied in
            // list order, each to the already shortened name.
            if (i > 0) {
                n = n.substring(0, i)
            }
        }
        // For example, "grinning face with big eyes" is cut at " with " to "grinning face", loses
        // " face", and returns "grinning".
        return n.trim().removeSuffix(" face").substringBefore(' ')
    }

    fun containsWord(text: String, query: String): Boolean {
        var start = text.indexOf(query)
        while (start >= 0) {
            val end = start + query.length
            val before = start == 0 || !text.codePointBefore(start).isWordChar()
            val after = end == text.length || !text.codePointAt(end).isWordChar()
            if (before && after) return true
            // Searching from start + 1 also finds overlapping matches. For example, in "catalog
            // cat" the query "cat" fails at 0 because "a" follows, then succeeds at 8.
            start = text.indexOf(query, start + 1)
        }
        return false
    }

    // Letters, digits and combining marks count as part of a word.
    fun Int.isWordChar(): Boolean {
        if (Character.isLetterOrDigit(this)) return true
        return when (Character.getType(this)) {
            Character.NON_SPACING_MARK.toInt(),
            Character.COMBINING_SPACING_MARK.toInt(),
            Character.ENCLOSING_MARK.toInt() -> true
            else -> false
        }
    }

    // Scripts that don't separate words with spaces.
    private val NO_SPACE_SCRIPTS = setOf(
        Character.UnicodeScript.HAN,
        Character.UnicodeScript.HIRAGANA,
        Character.UnicodeScript.KATAKANA,
        Character.UnicodeScript.THAI,
        Character.UnicodeScript.LAO,
        Character.UnicodeScript.KHMER,
        Character.UnicodeScript.MYANMAR,
        Character.UnicodeScript.TIBETAN
    )

    fun Int.isNoSpaceScript(): Boolean {
        // UnicodeScript.of throws for invalid code points; the resulting null is not in the set,
        // so the answer is false.
        return runCatching { Character.UnicodeScript.of(this) }.getOrNull() in NO_SPACE_SCRIPTS
    }

    /**
     * Only the boundary before the match is checked, so "cat" matches inside "category".
     */
    fun containsWordStart(text: String, query: String): Boolean {
        var start = text.indexOf(query)
        while (start >= 0) {
            val before = start == 0 || !text.codePointBefore(start).isWordChar()
            if (before) return true
            start = text.indexOf(query, start + 1)
        }
        return false
    }
}
