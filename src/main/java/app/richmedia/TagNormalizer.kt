package app.richmedia

import java.util.Locale

/**
 * Locale tags in the form the rich media requests take ("en_US": lower-case language, upper-case two-letter
 * country). ResolveLocaleCoroutine picks one for the keyboard's language; DependencyProvider kind 6 lists the
 * tags of all available locales.
 */
object TagNormalizer {
    private val Language = Regex("[A-Za-z]{2,3}")
    private val Country = Regex("[A-Za-z]{2}")

    /** The tag of [language] in [country], or null when either is not a plain language or two-letter country code. */
    fun keyFor(language: String, country: String): String? {
        val lang = language.trim()
        val ctry = country.trim()
        if (!Language.matches(lang) || !Country.matches(ctry)) return null
        return lang.lowercase(Locale.ROOT) + "_" + ctry.uppercase(Locale.ROOT)
    }

    /** The tag of [language] with the first usable country of [detectedCountry] (in order); the bare language when none is. */
    fun pickTag(language: String, detectedCountry: List<String>): String =
        detectedCountry.firstNotNullOfOrNull { keyFor(language, it) } ?: language.trim().lowercase(Locale.ROOT)
}
