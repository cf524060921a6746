/*
 * Holds one suggestion from the prediction engine together with its kind and optional scores;
 * scores stay null when a source does not supply them, and every flag defaults to false.
 */
package co.syrono.keyboard.predictionengine

import app.autocorrect.SuggestionKind

// Data class for a single prediction result
data class PredictionResult(
    val type: SuggestionKind,
    val suggestion: String,
    val frequency: Double? = null,
    val editDistance: Double? = null,
    val isSoundMatch: Boolean? = null,
    val keyboardAwareEditDistance: Double? = null,
    val isAutoCommit: Boolean = false,
    val isShortCut: Boolean = false,
    val isFromCachedNextWord: Boolean = false,
    val isKnownTypoCorrection: Boolean = false
) {
    /**
     * Builds a one-line text of the fields through string templates, so null scores print as null.
     */
    override fun toString(): String =
        "PredictionResult(type=$type, suggestion=$suggestion, frequency=$frequency, editDistance=$editDistance, " +
            "isSoundMatch=$isSoundMatch, keyboardAwareEditDistance=$keyboardAwareEditDistance, " +
            "isAutoCommit=$isAutoCommit, isShortCut=$isShortCut, isFromCachedNextWord=$isFromCachedNextWord)"
}
