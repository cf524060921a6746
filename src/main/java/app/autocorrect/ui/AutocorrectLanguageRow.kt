/*
 * Pairs a language string with a name, compared by both fields.
 */
package app.autocorrect.ui

data class AutocorrectLanguageRow(
    val language: String,
    val name: String
)
