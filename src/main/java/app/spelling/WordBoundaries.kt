/*
 * Finds the word at the cursor from the text before and after it, using ICU word break iterators
 * cached per language. findWordAcross first narrows to the non-whitespace run touching the cursor.
 * It then asks the iterator for boundaries around the cursor offset inside that run. It returns
 * start and end offsets measured from the start of before, or null if the span has no letter,
 * digit or combining mark.
 */
package app.spelling

import android.icu.text.BreakIterator
import android.icu.util.ULocale
import java.util.concurrent.ConcurrentHashMap

object WordBoundaries {

    /**
     * Exact match only, so a tag with a region is not included.
     */
    private val LANGUAGES = setOf("th", "my", "km")
    /**
     * Iterators are shared and stateful, so findWordAcross locks each one while setting text and
     * querying it.
     */
    private val iterators = ConcurrentHashMap<String, BreakIterator>()

    fun getBreakIterator(language: String): BreakIterator =
        iterators.getOrPut(language) { BreakIterator.getWordInstance(ULocale(language)) }

    fun isScriptWithoutSpaces(language: String): Boolean = language in LANGUAGES

    fun findWordAcross(
        before: CharSequence,
        after: CharSequence,
        language: String,
    ): Pair<Int, Int>? {
        val start0 = (before.length - 1 downTo 0)
            .firstOrNull { before[it].isWhitespace() }
            ?.let { it + 1 } ?: 0
        val end0 = (0 until after.length).firstOrNull { after[it].isWhitespace() }
            ?: after.length

        // A cursor between whitespace on both sides, or in empty text, has no word.
        if (start0 == before.length && end0 == 0) return null

        val text = before.subSequence(start0, before.length).toString() +
                after.subSequence(0, end0).toString()
        // E.g. before "say hel" and after "lo there" give text "hello" and cIdx 3; the result is
        // (4, 9).
        var cIdx = before.length - start0

        val iter = getBreakIterator(language)
        var start: Int
        var end: Int
        synchronized(iter) {
            iter.setText(text)
            end = if (cIdx != 0 && iter.isBoundary(cIdx)) cIdx
                  else iter.following(cIdx)
            start = if (cIdx == 0) 0 else iter.preceding(cIdx)

            // At an exact boundary, the piece before the cursor is chosen if it holds letters,
            // digits or marks; otherwise the piece after is taken, or the preceding one at the end
            // of text.
            if (end == cIdx && cIdx > 0 && start >= 0) {
                val hasSpecial = (start until cIdx).any {
                    val ch = text[it]
                    val t = Character.getType(ch)
                    ch.isLetterOrDigit() || t == Character.NON_SPACING_MARK.toInt() ||
                        t == Character.COMBINING_SPACING_MARK.toInt()
                }
                if (hasSpecial) {
                    cIdx = start
                } else if (cIdx < text.length) {
                    end = iter.following(cIdx)
                } else {
                    cIdx = start
                }
            } else {
                cIdx = start
            }
        }

        // -1 means the iterator found no boundary; an empty span is also rejected.
        if (cIdx == -1 || end == -1 || cIdx < 0 || end <= cIdx) return null
        val hasAlnum = (cIdx until end).any {
            val ch = text[it]
            val t = Character.getType(ch)
            ch.isLetterOrDigit() || t == Character.NON_SPACING_MARK.toInt() ||
                t == Character.COMBINING_SPACING_MARK.toInt()
        }
        if (!hasAlnum) return null
        return (cIdx + start0) to (end + start0)
    }
}
