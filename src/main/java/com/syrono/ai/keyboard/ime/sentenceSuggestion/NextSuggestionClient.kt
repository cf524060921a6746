/*
 * Asks the server for a next-sentence continuation of the user's text in the active keyboard
 * language and maps the outcome onto SentenceSuggestionResult.
 */
package com.syrono.ai.keyboard.ime.sentenceSuggestion

import app.network.ErrorResult
import app.network.SuccessResult
import com.syrono.ai.keyboard.backend.NextSentenceRequest
import com.syrono.ai.keyboard.ime.core.SubtypeManager
import com.syrono.ai.keyboard.ime.core.getActiveKeyboardLanguageDisplayName
import com.syrono.ai.keyboard.smartActionRepository
import com.syrono.ai.keyboard.subtypeManager
import kotlin.coroutines.cancellation.CancellationException

suspend fun NextSentenceSuggestionClient.getNextSentenceSuggestionWithLimitHandling(
    userText: String
): SentenceSuggestionResult {
    // Every exception but cancellation, including one thrown while resolving the repository or
    // language, becomes GeneralError instead of propagating.
    return try {
        val smartActionRepository = mContext.smartActionRepository().value
        val subtypeManager: SubtypeManager = mContext.subtypeManager().value
        // The language is sent as its display name.
        val keyboardLanguage = subtypeManager.getActiveKeyboardLanguageDisplayName()

        val result = smartActionRepository.syroNoServerV2.getNextSentence(
            NextSentenceRequest(
                userText,
                keyboardLanguage
            )
        )
        when (result) {
            is SuccessResult -> {
                // Only a successful reply reaches this conversion, with its tokens and tokenData.
                val continuations = getSequentialThresholdSuggestion(
                    result.tokens,
                    result.tokenData
                )
                SentenceSuggestionResult.Success(continuations)
            }

            is ErrorResult -> {
                // Every ErrorResult is reported as a token limit error, carrying the server
                // message and whether it is the premium limit.
                SentenceSuggestionResult.TokenLimitError(
                    result.getMessage(),
                    result.isPremiumLimit()
                )
            }
        }
    } catch (e: CancellationException) {
        // Rethrown so the calling coroutine still sees its cancellation.
        throw e
    } catch (e: Exception) {
        // An exception without a message is reported as "Unknown error".
        SentenceSuggestionResult.GeneralError(e.message ?: "Unknown error")
    }
}
