package app.locale

import java.util.Locale

object LocaleUtils {

    private val TURKIC: Set<String> = setOf("tr", "az")

    /** Folds a combining dot above (U+0307) into a preceding I as İ, or drops it after i. */
    fun normalizeTurkicDots(word: String): String {
        // When there is no U+0307, the same string instance is returned without copying.
        if (word.indexOf('\u0307') < 0) return word
        val sb = StringBuilder(word.length)
        for (c in word) {
            if (c == '\u0307' && sb.isNotEmpty()) {
                when (sb[sb.length - 1]) {
                    'I' -> { sb.setCharAt(sb.length - 1, '\u0130'); continue }
                    'i' -> continue
                }
            }
            sb.append(c)
        }
        return sb.toString()
    }

    fun isTurkicLanguage(locale: String?): Boolean =
        locale != null && locale.replace('_', '-').substringBefore('-').lowercase() in TURKIC

    /**
     * For example, "az_AZ" becomes "az-AZ", then "az", so the region is dropped from the resulting
     * Locale.
     */
    fun parseLocale(language: String): Locale =
        Locale.forLanguageTag(language.replace('_', '-').substringBefore('-').lowercase())
}
