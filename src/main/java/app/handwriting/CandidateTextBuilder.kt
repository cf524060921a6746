package app.handwriting

import app.navigation.LambdaAdapter

object CandidateTextBuilder {

    fun buildCandidateText(
        compose: String,
        post: String,
        rawTexts: List<String>,
        preferModelPick: Boolean,
        rawWordIsUserWord: ((String) -> Boolean?)?,
        capsGate: CapsModeChecker,
        applyCaps: LambdaAdapter
    ): String? {
        // Returns null when no candidate survives normalization.
        val pick = TextContextUtils.normalizeTexts(rawTexts).firstOrNull() ?: return null
        if (preferModelPick || TextContextUtils.startsWithScriptChar(pick)) return pick
        if (TextContextUtils.shouldUseCandidate(compose, rawTexts.first(), rawWordIsUserWord)) {
            // A raw candidate that is only whitespace gives null, not an empty insertion.
            return rawTexts.first().trim().ifEmpty { null }
        }
        // A space goes before the word unless the text ends in whitespace or an opening mark
        val lastChar = compose.lastOrNull()
        val afterSpace =
            if (lastChar != null && !lastChar.isWhitespace() &&
                !"([{<\"'\u201c\u2018\u00ab\u00bf\u00a1@#/-".contains(lastChar)
            ) " " else ""
        // Caps are checked on the text as it will read after the added space, so compose "Hi." is
        // checked as "Hi. ".
        val wordAfterSpace = if (capsGate(compose + afterSpace)) applyCaps(pick) else pick
        val boundaryAfterPost =
            if (post.firstOrNull()?.isLetterOrDigit() == true) " " else ""
        return afterSpace + wordAfterSpace + boundaryAfterPost
    }
}
