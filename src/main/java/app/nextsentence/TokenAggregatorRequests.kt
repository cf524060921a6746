package app.nextsentence

import com.syrono.ai.keyboard.ime.sentenceSuggestion.NextSentenceSuggestionClient
import com.syrono.ai.keyboard.ime.sentenceSuggestion.SentenceSuggestionResult
import com.syrono.ai.keyboard.ime.sentenceSuggestion.getNextSentenceSuggestionWithLimitHandling
import com.syrono.ai.keyboard.ime.sentenceSuggestion.hasCompleteSentence

/** The last 400 characters of [text], and whether they hold a complete sentence (only then is a suggestion asked for). */
fun TokenAggregator.buildContext(text: String): Pair<String, Boolean> {
    val latest = text.takeLast(400)
    return Pair(latest, hasCompleteSentence(latest))
}

/**
 * Asks the backend what follows [context] ([requestedAt]: when the text was typed, elapsed realtime). The chip is the
 * answer's confident leading part; null when that is empty, on a token limit or on any error.
 */
suspend fun TokenAggregator.request(context: String, requestedAt: Long): String? {
    val result = NextSentenceSuggestionClient(TokenAggregator.getContext(this))
        .getNextSentenceSuggestionWithLimitHandling(context)
    return (result as? SentenceSuggestionResult.Success)?.suggestionResult?.displaySuggestion?.takeIf { it.isNotEmpty() }
}
