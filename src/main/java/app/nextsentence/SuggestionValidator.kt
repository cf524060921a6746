package app.nextsentence

/** Checks whether a suggestion made for a context still fits once a space is typed after that context. */
object SuggestionValidator {
    /** Why [suggestion] can't follow [context] plus a space, or null when it can. */
    fun rejectionReason(context: String, suggestion: String): String? = when {
        suggestion.isEmpty() -> "empty suggestion"
        // The suggestion finishes the context's last word, so a space before it would split the word.
        SuggestionWords.matchPartialWord(context, suggestion) != null -> "completes the last word"
        SentenceBoundary.isClosingPunctuation(suggestion.first()) -> "starts with closing punctuation"
        else -> null
    }
}
