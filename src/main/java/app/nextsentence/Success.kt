package app.nextsentence

/** Successful suggestion request with its [suggestionResult]. */
data class Success(val suggestionResult: SuggestionResult) : CursorUpdater()
