/*
 * Moves subtypes off the two generic popup mappings onto a more specific localization entry,
 * chosen by layout characters, locale tag or language. computePopupMapping gives each subtype's
 * new mapping or null. It runs once in a scan to see whether anything changes, then again for each
 * subtype while the result is built. An upgraded copy that would match the config of an earlier
 * result or another input subtype is dropped in favour of the original.
 */
package app.subtype

import app.extension.ChatPromptEntry

/**
 * Moves legacy popup mappings of the subtypes to more specific values.
 */
fun upgradeIndicPopupMappings(subtypes: List<Subtype>): List<Subtype> {
    val englishPopupMapping = ChatPromptEntry("org.florisboard.localization", "en")

    val indicPopupMappings = mapOf(
        ChatPromptEntry("org.florisboard.layouts", "hindi") to ChatPromptEntry("org.florisboard.localization", "hi"),
        ChatPromptEntry("org.florisboard.layouts", "marathi") to ChatPromptEntry("org.florisboard.localization", "mr"),
        ChatPromptEntry("org.florisboard.layouts", "western_armenian") to ChatPromptEntry("org.florisboard.localization", "hy-western"),
    )

    val indicDefaultPopupMapping = ChatPromptEntry("org.florisboard.localization", "hi")
    val indicNonLatinPopupMappings = mapOf(
        "ne" to ChatPromptEntry("org.florisboard.localization", "ne"),
        "sa" to indicDefaultPopupMapping,
        "th" to ChatPromptEntry("org.florisboard.localization", "th"),
        "pa" to indicDefaultPopupMapping,
        "hoc" to indicDefaultPopupMapping,
        "zh" to ChatPromptEntry("org.florisboard.localization", "cjk"),
        "ht" to ChatPromptEntry("org.florisboard.localization", "ht"),
        "ig" to ChatPromptEntry("org.florisboard.localization", "ig-NG"),
        "az" to ChatPromptEntry("org.florisboard.localization", "az"),
        "ms" to ChatPromptEntry("org.florisboard.localization", "ms"),
        "sw" to ChatPromptEntry("org.florisboard.localization", "sw-KE"),
        "uz" to ChatPromptEntry("org.florisboard.localization", "uz"),
        "kn" to ChatPromptEntry("org.florisboard.localization", "en-IN"),
        "te" to ChatPromptEntry("org.florisboard.localization", "en-IN"),
        "ml" to ChatPromptEntry("org.florisboard.localization", "en-IN"),
        "gu" to ChatPromptEntry("org.florisboard.localization", "en-IN"),
        "si" to ChatPromptEntry("org.florisboard.localization", "si-LK"),
    )

    // Keyed by full language tag rather than bare language; es-US has no entry of its own and is
    // pointed at es-419.
    val englishVariantPopupMappings = listOf(
        "en-UK", "en-IN", "en-AU", "en-CA", "de-CH", "fr-CA", "fr-CH", "it-CH", "es-419", "fil-PH", "ta-LK", "de-AT", "nl-BE"
    ).associateWith { variantCode -> ChatPromptEntry("org.florisboard.localization", variantCode) } +
        ("es-US" to ChatPromptEntry("org.florisboard.localization", "es-419"))

    val latinNonEnglishPopupMappings = mapOf(
        "ig" to ChatPromptEntry("org.florisboard.localization", "default"),
        "az" to ChatPromptEntry("org.florisboard.localization", "tr"),
        "de" to ChatPromptEntry("org.florisboard.localization", "de"),
        "nl" to ChatPromptEntry("org.florisboard.localization", "nl"),
        "gu" to ChatPromptEntry("org.florisboard.localization", "default"),
        "fr" to ChatPromptEntry("org.florisboard.localization", "fr"),
        "it" to ChatPromptEntry("org.florisboard.localization", "it"),
        "es" to ChatPromptEntry("org.florisboard.localization", "es"),
        "th" to ChatPromptEntry("org.florisboard.localization", "default"),
        "ta" to ChatPromptEntry("org.florisboard.localization", "ta"),
        "hy" to ChatPromptEntry("org.florisboard.localization", "hy"),
    )

    fun computePopupMapping(subtype: Subtype): ChatPromptEntry? {
        // Only subtypes still using one of the generic popup mappings are moved
        if (subtype.popupMapping != englishPopupMapping && subtype.popupMapping != indicDefaultPopupMapping) {
            return null
        }
        val language = subtype.primaryLocale.language
        // Lookups run in this order and the first hit wins: layout characters, then full tag, then
        // language in the non-Latin table, then the Latin table; with no hit the subtype is not
        // moved. For example, a subtype on the en mapping with tag es-US and unlisted characters
        // gets es-419, while one whose language is es but whose tag is not listed falls through to
        // the es entry.
        val newPopupMapping = indicPopupMappings[subtype.layoutMap.characters]
            ?: englishVariantPopupMappings[subtype.primaryLocale.languageTag()]
            ?: indicNonLatinPopupMappings[language]
            ?: latinNonEnglishPopupMappings[language]
            ?: return null
        // A hit equal to the current mapping counts as no change: a subtype on the hi mapping
        // whose language is sa finds indicDefaultPopupMapping again and gets null.
        return newPopupMapping.takeIf { it != subtype.popupMapping }
    }
    // Scanning first lets an input needing no change come back as the same list instance.
    return if (subtypes.any { computePopupMapping(it) != null }) {
        val providedSubtypes = ArrayList<Subtype>(subtypes.size)
        subtypes.mapTo(providedSubtypes) { oldSubtype ->
            val newPopupMapping = computePopupMapping(oldSubtype)
            val newSubtype = if (newPopupMapping != null) {
                oldSubtype.copy(popupMapping = newPopupMapping)
            } else {
                oldSubtype
            }
            // Keep the old subtype if the upgraded one would duplicate another subtype
            if (newSubtype !== oldSubtype &&
                (providedSubtypes.any { it.matchesConfig(newSubtype) } ||
                    subtypes.any { (it !== oldSubtype) && (it.matchesConfig(newSubtype)) })
            ) {
                oldSubtype
            } else newSubtype
        }
        // mapTo already filled providedSubtypes in input order, so it is returned directly.
        providedSubtypes
    } else {
        subtypes
    }
}
