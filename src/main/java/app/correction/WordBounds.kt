/*
 * Trims a raw token to its word core, scanning by code point so surrogate pairs are skipped or
 * kept whole.
 */
package app.correction

object WordBounds {

    /** Strips leading and trailing chars that are not letters, digits, apostrophes or combining marks. */
    fun trimToWord(raw: String): String {
        var start = 0
        var end = raw.length
        while (start < end && !isWordCodePoint(raw.codePointAt(start))) {
            start += java.lang.Character.charCount(raw.codePointAt(start))
        }
        // The scan stops at start, so input with no word characters yields an empty string; for
        // example "(don't)!" trims to "don't".
        while (end > start && !isWordCodePoint(raw.codePointBefore(end))) {
            end -= java.lang.Character.charCount(raw.codePointBefore(end))
        }
        return raw.substring(start, end)
    }

    fun isWordCodePoint(cp: Int): Boolean {
        if (java.lang.Character.isLetterOrDigit(cp)) return true
        if (cp == '\''.code) return true
        // Marks count as word characters, so combining accents at the word's edge are not trimmed.
        val type = java.lang.Character.getType(cp).toByte().toInt()
        return type == java.lang.Character.NON_SPACING_MARK.toInt()
            || type == java.lang.Character.COMBINING_SPACING_MARK.toInt()
            || type == java.lang.Character.ENCLOSING_MARK.toInt()
    }
}
