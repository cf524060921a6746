package app.nextsentence

import android.support.v4.media.session.a_2

private fun ModelStatus.trailingWordCheck(text: String): Pair<String, Boolean> {
    // Clip first, then scan the clipped text for a sentence end
    val clipped = clipContext(text)
    // Full-width ends always count. Other ends count only at the end of the text or when a_2.c0
    // accepts the next character.
    val hasTrailingPunctuation = clipped.indices.any { i ->
        clipped[i] in SentenceBoundary.sentenceEnds && (
                clipped[i] in SentenceBoundary.fullWidthSentenceEnds ||
                i == clipped.lastIndex ||
                a_2.c0(clipped[i + 1])
        )
    }
    return Pair(clipped, hasTrailingPunctuation)
}
