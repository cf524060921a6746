package app.nextsentence

/** An action taken on the next-sentence suggestion state. */
sealed interface SuggestionAction
