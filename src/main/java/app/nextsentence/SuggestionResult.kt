/*
 * Carries one generated suggestion with its display and full text, confidence and token data;
 * withTracked returns a copy with only tracked replaced.
 */
package app.nextsentence

import com.syrono.ai.keyboard.backend.TokenData
import tracking.TrackedGeneration

internal data class SuggestionResult(
    val displaySuggestion: String,
    val fullSuggestion: String,
    val confidence: Double,
    val tokenData: TokenData?,
    val tracked: TrackedGeneration?,
) {
    fun withTracked(tracked: TrackedGeneration?) =
        copy(tracked = tracked)
}
