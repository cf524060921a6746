/*
 * Wraps a single language string as a value that implements LanguageKey.
 */
package app.spelling

data class Language(
    val language: String,
) : LanguageKey
