package app.subtype

import app.extension.ChatPromptEntry
import app.pointers.LanguageTag
import kotlinx.serialization.Serializable

/** A ready-made subtype for a locale that the language settings offer to add. */
@Serializable
data class SubtypePreset(
    val locale: LanguageTag,
    val composer: ChatPromptEntry,
    val currencySet: ChatPromptEntry,
    val punctuationRule: ChatPromptEntry = ChatPromptEntry("org.florisboard.localization", "default"),
    val popupMapping: ChatPromptEntry,
    val layoutMap: SubtypeLayoutMap,
    val nlpProviders: NlpProviderConfig = NlpProviderConfig(),
) {
    /** The subtype this preset adds; SubtypeManager.addSubtype gives it its id. */
    fun toSubtype(): Subtype = Subtype(
        -1L, locale, emptyList(), nlpProviders, composer, currencySet, punctuationRule, popupMapping, layoutMap,
    )
}

/** The preset this subtype's language and layouts make (the id is not part of it). */
fun Subtype.toPreset(): SubtypePreset = SubtypePreset(
    primaryLocale, composer, currencySet, punctuationRule, popupMapping, layoutMap, nlpProviders,
)
