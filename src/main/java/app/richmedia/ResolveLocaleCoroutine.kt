package app.richmedia

import java.util.Locale

/**
 * Builds the locale tag for rich media requests. The language comes from the
 * active keyboard locale, falling back to the system language; the country
 * candidates are the keyboard locale's country, the system country and the
 * detected country code.
 */
internal suspend fun resolveLocaleCoroutine(repository: RichMediaRepository): String {
    // Any failure reading the keyboard locale yields "", which triggers the system language
    // fallback.
    var language = runCatching {
        repository.subtypeManager.subtypeState().value.primaryLocale.getLocale().getLanguage() ?: ""
    }.getOrDefault("")
    if (language.isEmpty()) {
        language = Locale.getDefault().language
    }
    // listOfNotNull drops only nulls, so an empty keyboard country stays among the candidates.
    return TagNormalizer.pickTag(
        language = language,
        detectedCountry = listOfNotNull(
            runCatching {
                repository.subtypeManager.subtypeState().value.primaryLocale.getLocale().getCountry() ?: ""
            }.getOrDefault(""),
            Locale.getDefault().country,
            repository.detectCountryCode()
        )
    )
}
