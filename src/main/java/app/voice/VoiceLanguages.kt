package app.voice

import java.util.Locale
import com.syrono.ai.keyboard.ime.voice_input.supportedVoiceLanguages

/**
 * The voice languages: the bundled set (the keyboard's picker list, "Auto" first), the bundled
 * country priority and the lookups the pickers and the recorder use on the active catalogue.
 */
object VoiceLanguages {

    fun getSupportedVoiceLanguages(): List<VoiceLanguage> =
        supportedVoiceLanguages.map { VoiceLanguage(it.displayName, it.isoCode, it.flag) }

    /** Country code (from each language's flag) -> the language codes spoken there. */
    fun getVoiceCountryPriority(): Map<String, List<String>> =
        getSupportedVoiceLanguages()
            .filter { it.isoCode.isNotEmpty() }
            .mapNotNull { lang -> flagCountry(lang.flag)?.let { it to lang.isoCode } }
            .groupBy({ it.first }, { it.second })

    private fun flagCountry(flag: String): String? {
        val points = flag.codePoints().toArray()
        if (points.size != 2 || points.any { it !in 0x1F1E6..0x1F1FF }) return null
        return points.joinToString("") { ('A' + (it - 0x1F1E6)).toString() }
    }

    /** A code the catalogue holds stays; otherwise its base language, else "" (Auto). */
    fun normalizeLanguageCode(code: String?): String {
        val languages = VoiceLanguageCatalogue.active.value.languages
        val trimmed = code?.trim().orEmpty()
        if (languages.any { it.isoCode == trimmed }) return trimmed
        val base = trimmed.substringBefore('-')
        return if (languages.any { it.isoCode == base }) base else ""
    }

    fun resolveLanguage(code: String?): VoiceLanguage {
        val languages = VoiceLanguageCatalogue.active.value.languages
        val normalized = normalizeLanguageCode(code)
        return languages.firstOrNull { it.isoCode == normalized } ?: languages.first()
    }

    fun fromCode(code: String?): VoiceLanguage = resolveLanguage(code)

    /** The languages of the device's country first, then all languages. */
    val groupedLanguages: List<VoiceLanguageSection>
        get() {
            val catalogue = VoiceLanguageCatalogue.active.value
            val country = Locale.getDefault().country.uppercase(Locale.ROOT)
            val suggested = catalogue.countryPriority[country].orEmpty()
                .mapNotNull { code -> catalogue.languages.firstOrNull { it.isoCode == code } }
            return listOfNotNull(
                suggested.takeIf { it.isNotEmpty() }?.let { VoiceLanguageSection("Suggested", it) },
                VoiceLanguageSection("All languages", catalogue.languages),
            )
        }

    fun sectionTitle(header: String): String = header.uppercase(Locale.getDefault())
}
