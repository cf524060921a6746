package app.subtype

import app.extension.ExtensionComponentName

/**
 * Passes the turkish_f layout and tr localization ids, in that order, to applyTurkishLocalization
 * for every subtype.
 */
fun upgradeTurkishFPopupMapping(subtypes: List<Subtype>): List<Subtype> {
    val id = ExtensionComponentName("org.florisboard.localization", "tr")
    val componentName = ExtensionComponentName("org.florisboard.layouts", "turkish_f")

    return subtypes.applyWithDeduplication { subtype -> applyTurkishLocalization(componentName, id, subtype) }
}
