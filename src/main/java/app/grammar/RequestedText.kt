/*
 * Pairs requested text with whether it was a selection, which decides how the replacement is
 * written.
 */
package app.grammar

data class RequestedText(
    val text: String,
    val isSelected: Boolean
)
