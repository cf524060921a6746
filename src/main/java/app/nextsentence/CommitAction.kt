package app.nextsentence

/**
 * Action that commits a pre-computed [SuggestionState] as it is.
 */
internal data class CommitAction(val state: SuggestionState) : SuggestionAction {
    /**
     * Shows as "Commit" rather than the class name.
     */
    override fun toString(): String = "Commit(state=$state)"
}
