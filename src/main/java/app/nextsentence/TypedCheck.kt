package app.nextsentence

/** What [NextSentenceSuggester.checkTyped] found for the typed text. */
sealed interface TypedCheck

/** The typed text no longer fits the suggestion. */
data object SuggestionInvalid : TypedCheck

/** The suggestion may still fit, but the state changed meanwhile: the display is refreshed instead. */
data object SuggestionStale : TypedCheck

/** The typed text followed the suggestion; [state] is the suggestion advanced past it. */
data class SuggestionAdvanced(val state: SuggestionState) : TypedCheck
