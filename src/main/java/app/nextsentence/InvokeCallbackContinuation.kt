/*
 * Runs the suggester's low-acceptance-rate callback if one is set; a null callback does nothing.
 */
package app.nextsentence

internal suspend fun invokeCallbackContinuation(suggester: NextSentenceSuggester) {
    suggester.onLowAcceptanceRateDetected?.invoke()
}
