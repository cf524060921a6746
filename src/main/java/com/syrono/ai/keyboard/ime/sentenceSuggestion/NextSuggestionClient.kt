package com.syrono.ai.keyboard.ime.sentenceSuggestion

import com.syrono.ai.keyboard.backend.NextSentenceRequest
import com.syrono.ai.keyboard.backend.NextSentenceResult
import com.syrono.ai.keyboard.ime.core.SubtypeManager
import com.syrono.ai.keyboard.ime.core.getActiveKeyboardLanguageDisplayName
import com.syrono.ai.keyboard.smartActionRepository
import com.syrono.ai.keyboard.subtypeManager
import com.scottyab.rootbeer.RootBeer

suspend fun getNextSentenceSuggestionWithLimitHandling(
    context: RootBeer,
    userText: String
): SentenceSuggestionResult {
    // Every exception, including one thrown while resolving the repository or language, becomes
    // GeneralError instead of propagating.
    return try {
        val smartActionRepository = context.mContext.smartActionRepository().value
        val subtypeManager: SubtypeManager = context.mContext.subtypeManager().value
        val keyboardLanguage = subtypeManager.getActiveKeyboardLanguageDisplayName()

        val result = smartActionRepository.syroNoServerV2.getNextSentenceStandardResult(
            NextSentenceRequest(
                userText,
                keyboardLanguage
            )
        )
        when (result) {
            is NextSentenceResult.Success -> {
                // The raw tokens and their tokenData are passed through
                // getSequentialThresholdSuggestion before being returned.
                val continuations = context.getSequentialThresholdSuggestion(
                    result.tokens,
                    result.tokenData
                )
                SentenceSuggestionResult.Success(continuations)
            }

            is NextSentenceResult.Error -> {
                // Every server-side error is reported as a token-limit error, with isPremiumLimit
                // passed through.
                SentenceSuggestionResult.TokenLimitError(
                    result.message,
                    result.isPremiumLimit
                )
            }
        }
    } catch (e: Exception) {
        // A null exception message becomes "Unknown error".
        SentenceSuggestionResult.GeneralError(e.message ?: "Unknown error")
    }
}
