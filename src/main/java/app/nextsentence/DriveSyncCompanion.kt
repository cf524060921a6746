/*
 * Re-evaluates the next-sentence suggestion under a ticket check. run hands evaluate to the
 * owner's ticket gate. evaluate reads the owner's state, picks the text, asks SuggestionPolicy for
 * a decision and updates the owner's visible suggestion only when the reducer accepts the matching
 * transition.
 */
package app.nextsentence

/**
 * Runs through the owner's ticket gate for [ticket], re-evaluates the next-sentence
 * suggestion for the owner's current state and applies the resulting transition.
 */
internal class DriveSyncCompanion(
    private val owner: NextSentenceSuggester,
    private val ticket: Long,
    private val currentText: String?,
) {
    suspend fun run() {
        owner.ticketGate.runIfCurrent(ticket) { evaluate() }
    }

    private fun evaluate() {
        val state = owner.currentState()
        // A null currentText means the stored input text is used as is; otherwise the text comes
        // from InputTextResolver given both values.
        val text = if (currentText != null) {
            InputTextResolver.resolve(state.inputText, currentText)
        } else {
            state.inputText
        }
        val decision = SuggestionPolicy.evaluate(text, state, owner.suggestionVisible.value)
        if (decision.isClear) {
            if (SuggestionPolicy.apply(owner.reducer, state) { it.cleared() }) {
                owner.updateSuggestion("", false)
            }
        } else if (decision.shouldShow) {
            if (SuggestionPolicy.apply(owner.reducer, state) { it.showing(text, decision) }) {
                owner.updateSuggestion(decision.suggestion, true)
            }
        } else if (owner.suggestionVisible.value && SuggestionPolicy.apply(owner.reducer, state) { it.hidden() }) {
            owner.updateSuggestion("", false)
        }
    }
}
