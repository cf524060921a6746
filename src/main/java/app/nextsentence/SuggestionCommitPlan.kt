/*
 * Holds a text with a completedWord flag as one immutable value, compared by both fields.
 */
package app.nextsentence

data class SuggestionCommitPlan(
    val text: String,
    val completedWord: Boolean,
)
