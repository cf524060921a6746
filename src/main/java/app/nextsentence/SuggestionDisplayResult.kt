package app.nextsentence

/**
 * Only reason must be given; the flags default to false and displayText to empty.
 */
data class SuggestionDisplayResult(
    val shouldShow: Boolean = false,
    val displayText: String = "",
    val shouldClearAll: Boolean = false,
    val isBacktrack: Boolean = false,
    val consumedPrefix: Boolean = false,
    val shouldRevealHidden: Boolean = false,
    val reason: String,
)
