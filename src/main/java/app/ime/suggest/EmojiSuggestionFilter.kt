/*
 * Decides which suggestion candidates count as emoji and keeps one emoji among the first few when
 * a list is trimmed. isEmojiSuggestion accepts emoji candidates outright. For word candidates
 * without letters, it scans code points against a supplementary range, two single code points and
 * the listed BMP set. limitSuggestions uses it to choose what to carry past the limit.
 */
package app.ime.suggest

import app.spelling.SuggestionCandidate
import app.spelling.WordCandidate
import com.syrono.ai.keyboard.ime.nlp.EmojiSuggestionCandidate

object EmojiSuggestionFilter {
    /**
     * BMP code points that are shown as emoji by default.
     */
    private val BMP_EMOJI_PRESENTATION: Set<Int> = buildSet {
        addAll(
            setOf(
                0x231A,
                0x231B,
                0x23E9,
                0x23EA,
                0x23EB,
                0x23EC,
                0x23F0,
                0x23F3,
            ),
        )
        addAll(setOf(0x25FD, 0x25FE, 0x2614, 0x2615))
        addAll((0x2648..0x2653).toSet())
        addAll(setOf(0x267F, 0x2693, 0x26A1, 0x26AA, 0x26AB, 0x26BD, 0x26BE, 0x26C4))
        addAll(setOf(0x26C5, 0x26CE, 0x26D4, 0x26EA, 0x26F2, 0x26F3, 0x26F5))
        addAll(setOf(0x26FA, 0x26FD, 0x2705, 0x270A, 0x270B, 0x2728, 0x274C, 0x274E))
        addAll(setOf(0x2753, 0x2754, 0x2755, 0x2757, 0x2795, 0x2796, 0x2797))
        addAll(setOf(0x27B0, 0x27BF, 0x2B1B, 0x2B1C, 0x2B50, 0x2B55))
    }

    fun isEmojiSuggestion(candidate: SuggestionCandidate): Boolean {
        if (candidate is EmojiSuggestionCandidate) return true
        if (candidate !is WordCandidate) {
            return false
        }
        val text = candidate.text
        // Any letter rules the text out, so a word mixed with an emoji is not an emoji suggestion.
        if (text.any { it.isLetter() }) {
            return false
        }
        var idx = 0
        while (idx < text.length) {
            val cp = Character.codePointAt(text, idx)
            val isEmoji = cp in 0x1F000 until 0x1FB00 ||
                cp == 0xFE0F ||
                cp == 0x20E3 ||
                cp in BMP_EMOJI_PRESENTATION
            if (isEmoji) return true
            // charCount is 2 for a surrogate pair, so a supplementary code point is read once and
            // its low surrogate is never tested on its own.
            idx += Character.charCount(cp)
        }
        return false
    }

    /**
     * Bounds [candidates] to [limit]; <= 0 yields an empty list.
     *
     * When an emoji candidate lies past the bound and none is within it, the last
     * candidate that isn't a secure field (or the last slot) is dropped and the
     * emoji is appended.
     */
    fun limitSuggestions(limit: Int, candidates: List<SuggestionCandidate>): List<SuggestionCandidate> {
        if (limit <= 0) return emptyList()
        if (candidates.size <= limit) return candidates
        val bounded: List<SuggestionCandidate> = candidates.subList(0, limit)
        val carried = candidates.firstOrNull { isEmojiSuggestion(it) }
        if (carried == null || limit < 2) return bounded
        if (bounded.any { isEmojiSuggestion(it) }) return bounded
        // Example: with limit 3 and candidates [A, B, C, E], where E is emoji and none is secure,
        // swapAt is 2, so C is dropped and [A, B, E] is returned; if all three were secure, swapAt
        // would fall back to 2 as well.
        val swapAt = bounded.indexOfLast { !it.isSecureField }.takeIf { it >= 0 } ?: (limit - 1)
        val withoutDropped = bounded.filterIndexed { index, _ -> index != swapAt }
        return withoutDropped + carried
    }
}
