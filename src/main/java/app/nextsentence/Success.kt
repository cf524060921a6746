package app.nextsentence

/** Successful suggestion request with its [suggestionResult]. */
internal data class Success(val suggestionResult: SuggestionResult) : CursorUpdater()
