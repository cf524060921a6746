/*
 * Sealed outcome of a sentence suggestion request: a suggestion, a token-limit error flagged as
 * premium or not, or another error.
 */
package com.syrono.ai.keyboard.ime.sentenceSuggestion

sealed class SentenceSuggestionResult {
    data class Success(val suggestionResult: SuggestionResult) : SentenceSuggestionResult()
    data class TokenLimitError(val message: String, val isPremiumLimit: Boolean) : SentenceSuggestionResult()
    data class GeneralError(val message: String) : SentenceSuggestionResult()
}
