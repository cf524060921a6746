/*
 * Answers whether a word is known by querying the user dictionary word cache.
 */
package app.dictionary3

import app.dictionary4.UserDictionaryWordCache

internal object KnownWordLookup {
    suspend fun load(provider: PredictionSuggestionProvider, word: String): Boolean =
        UserDictionaryWordCache.isKnownWord(provider.context, word)
}
