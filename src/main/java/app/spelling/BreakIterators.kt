package app.spelling

/** The editor session's handle on word segmentation for languages written without spaces. */
class BreakIterators {
    /** The word around the cursor in [before] + [after] as offsets, or null (see [WordBoundaries.findWordAcross]). */
    fun findWordAcross(before: CharSequence, after: CharSequence, language: String): Pair<Int, Int>? =
        WordBoundaries.findWordAcross(before, after, language)
}
