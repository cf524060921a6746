/*
 * While the suggestions preference is enabled, asks the candidate's suggestion provider for a
 * session for that candidate, and does nothing when there is no provider.
 */
package app.spelling

import app.subtype.Subtype

class CandidateApplyContinuation(
    private val controller: SuggestionController,
    private val candidate: SuggestionRequest,
    private val subtype: app.subtype.Subtype,
) {
    suspend operator fun invoke() {
        if (controller.preferences().suggestionsPreference().get().value()) {
            val provider = candidate.getSuggestionProvider()
            provider?.getSession(candidate)
        }
    }
}
