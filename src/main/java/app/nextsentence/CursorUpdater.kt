package app.nextsentence

/** Outcome of a next-sentence suggestion request: [Success], [TokenLimitError] or an [AutocompleteError]. */
sealed class CursorUpdater

/** A failed request other than a token limit, such as [GeneralError]. */
sealed class AutocompleteError : CursorUpdater()
