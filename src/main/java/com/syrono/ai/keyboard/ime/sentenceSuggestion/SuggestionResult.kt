/*
 * Pairs the text to display with the full suggestion, a confidence score and optional token data.
 */
package com.syrono.ai.keyboard.ime.sentenceSuggestion

import com.syrono.ai.keyboard.backend.TokenData

data class SuggestionResult(
    val displaySuggestion: String,
    val fullSuggestion: String,
    val confidence: Double,
    val tokenData: TokenData?
)
