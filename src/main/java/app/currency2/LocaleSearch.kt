package app.currency2

import app.pointers.LanguageTag
import app.pointers.LanguageTagCompanion

object LocaleSearch {

    /** Rank for a query that matches the start of the locale's own tag. */
    private const val BASE_RANK = 0

    /** Extra names a language can also be found by, keyed by language code. */
    private val EXTRA_SEARCH_NAMES: Map<String, List<String>> = mapOf(
        "st" to listOf("Sesotho"),
        "bn" to listOf("Bengali"),
        "hoc" to listOf("Warang Citi"),
        "ipa" to listOf("IPA"),
    )

    /**
     * The names a language can be searched by: its name written in [writtenIn], in itself, in the
     * fallback locale and in the current locale when that differs from [writtenIn], plus any
     * [EXTRA_SEARCH_NAMES].
     */
    fun buildSearchNames(
        locale: LanguageTagCompanion,
        writtenIn: LanguageTagCompanion,
    ): List<String> {
        // Names can repeat, for example when writtenIn is the locale itself. Ranks are indexes
        // into this order.
        val names = buildList {
            add(locale.displayName(writtenIn))
            add(locale.displayName(locale))
            add(locale.displayName(LanguageTagCompanion.fallback()))
            val systemLocale = LanguageTag.system()
            // The system locale's name is skipped when writtenIn already gives it.
            if (systemLocale != writtenIn) {
                add(locale.displayName(systemLocale))
            }
            addAll(EXTRA_SEARCH_NAMES[locale.language].orEmpty())
        }
        return names
    }

    /**
     * Search rank for the language picker, lower first, or null when nothing matches:
     * [BASE_RANK] when the locale's tag starts with the query, the index of the first name
     * starting with it, `1000 + index` for the first name with a word (split at space, "(" or "-")
     * starting with it, and `2000 + index` for the first name containing a query of three or more
     * letters.
     */
    fun findLocaleIndex(
        selectedLocale: LanguageTagCompanion,
        candidateNames: List<String>,
        query: String,
    ): Int? {
        // dashes and underscores count as the same separator
        val writesInSelected = selectedLocale
            .toTag('-')
            .startsWith(query, ignoreCase = true) ||
            selectedLocale
                .toTag('_')
                .startsWith(query, ignoreCase = true)
        // An empty query matches every locale here. For tag de-DE, the query "de_d" matches
        // through the underscore form.
        if (writesInSelected) return BASE_RANK

        // With names ["German", "Deutsch"], the query "deu" ranks 1.
        val primary = candidateNames.indexOfFirst { it.startsWith(query, ignoreCase = true) }
        if (primary >= 0) return primary

        // Names starting with the query were caught above, so only later words count here.
        // "Chinese (Simplified)" matches "simp".
        val separated = candidateNames.indexOfFirst { name ->
            name.split(' ', '(', '-')
                .any { part -> part.startsWith(query, ignoreCase = true) }
        }
        if (separated >= 0) return separated + 1000

        // Queries under three letters never match inside a word.
        if (query.length < 3) return null
        return candidateNames.indexOfFirst {
            it.contains(query, ignoreCase = true)
        }
            .takeIf { it >= 0 }?.plus(2000)
    }
}
