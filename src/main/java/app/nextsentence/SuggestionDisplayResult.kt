package app.nextsentence

/**
 * Only shouldShow, displayText and logMessage must be given; every other flag defaults to false.
 */
internal data class SuggestionDisplayResult(
    val shouldShow: Boolean,
    val displayText: String,
    val shouldClearAll: Boolean = false,
    val isBacktrack: Boolean = false,
    val prefixConsumed: Boolean = false,
    val revealed: Boolean = false,
    val logMessage: String,
)
