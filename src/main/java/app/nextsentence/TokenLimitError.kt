package app.nextsentence

/**
 * The suggestion request hit a token limit. `isPremiumLimit` tells
 * whether the limit reached was the premium one.
 */
data class TokenLimitError(val message: String, val isPremiumLimit: Boolean) : CursorUpdater()
