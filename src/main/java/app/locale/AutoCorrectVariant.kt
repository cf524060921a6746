package app.locale

/** Which pack serves a language that has no pack of its own. */
object AutoCorrectVariant {
    /**
     * The family pack for [language] ("de_AT" -> "de"; English -> the bundled "en_US"), or null when
     * the language is its own family.
     */
    fun fallbackFamily(language: String): String? {
        val id = language.trim().replace('-', '_')
        val base = id.substringBefore('_').lowercase()
        val family = if (base == "en") "en_US" else base
        return family.takeIf { it.isNotEmpty() && it != language.trim() }
    }
}
