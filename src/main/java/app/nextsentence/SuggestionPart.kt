package app.nextsentence

/** How a received chip fits the text being typed: shown as it is, dropped, or joined to the word being typed ([JoinFragment]). */
sealed interface SuggestionPart

/** The chip is shown as it is. */
data object KeepChip : SuggestionPart

/** The chip is not shown. */
data object DropChip : SuggestionPart
