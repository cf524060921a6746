package app.dictionary3

import app.dictionary3.AddUserDictionaryLambda
import app.dictionary3.PredictionSuggestionProvider
import app.dictionary4.UserDictionaryWordCache
import app.dictionary4.WordRevertCache
import app.spelling.SuggestionRequest

/** Adds the candidate's words to the user dictionary and the word cache; failures are ignored. */
class RefreshPredictionLambda(
    private val provider: PredictionSuggestionProvider,
    private val candidate: SuggestionRequest,
) {
    suspend operator fun invoke() {
        // Every failure is swallowed. The cache add runs only if reReadSuspending returns
        // normally.
        runCatching {
            WordRevertCache.reReadSuspending {
                AddUserDictionaryLambda(provider, candidate)()
            }
            // The whole text before the cursor is passed unsplit, unlike the per-word dictionary
            // adds.
            UserDictionaryWordCache.addWord(provider.context, candidate.getTextBeforeCursor().toString())
        }
    }
}
