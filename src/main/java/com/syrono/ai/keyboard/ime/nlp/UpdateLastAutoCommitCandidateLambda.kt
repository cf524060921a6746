/*
 * When invoked, logs the auto-committed candidate's text to typing analytics, then increments the
 * server-tracked event count in the manager's suggestion repository.
 */
package com.syrono.ai.keyboard.ime.nlp

import com.syrono.ai.keyboard.TypingAnalytics

internal class UpdateLastAutoCommitCandidateLambda(
    private val candidate: SuggestionCandidate,
    private val manager: NlpManager,
) {
    suspend operator fun invoke() {
        // Track auto-correction
        TypingAnalytics.autoCorrected(candidate.text.toString())

        manager.keyboardSuggestionRepository.incrementServerTrackedEvents()
    }
}
