package app.langpack

/** The languages known for [language], or just [language] itself, trimmed, if there are none. */
internal fun findLanguageFiles(language: String) =
    PackUtils.getLanguageVariants(language).ifEmpty { listOf(language.trim()) }
