/*
 * Reduces single characters to plain base letters and classifies apostrophe and double-quote
 * variants; toBasicLetter tries a keep list, then a fixed one-to-one table, then Unicode
 * decomposition.
 */
package app.correction

import java.text.Normalizer

object CharUtils {
    @JvmStatic
    fun toBasicLetter(c: Char): Char {
        // Listed characters return unchanged, so the decomposition step below never strips their
        // marks.
        if ("йЙўЎїЇ".indexOf(c) >= 0) return c
        val pos = "ıəłŁɓɗƙƴƁƊƘƳɛƐɣƔ".indexOf(c)
        if (pos >= 0) {
            return "ielLbdkyBDKYeEgG"[pos]
        }
        val decomposed = Normalizer.normalize(c.toString(), Normalizer.Form.NFD)
        if (decomposed.length > 1 && Character.isLetter(decomposed[0])) {
            val tail = decomposed.substring(1)
            // Strips only when every trailing char is a non-spacing mark; otherwise the original
            // character is kept.
            if (tail.all { Character.getType(it) == Character.NON_SPACING_MARK.toInt() }) {
                return decomposed[0]
            }
        }
        return c
    }

    @JvmStatic
    fun isApostrophe(ch: Char): Boolean = when (ch) {
        '\'', 'ʻ', 'ʼ', '’', '׳', '‘', '`' -> true
        else -> false
    }

    @JvmStatic
    fun isDoubleQuote(ch: Char): Boolean = ch == '"' || ch == '״'
}
