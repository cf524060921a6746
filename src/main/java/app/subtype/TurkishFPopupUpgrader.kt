/*
 * Hands the subtypes to applyWithDeduplication with a lambda that calls
 * SubtypeUpgrades.applyTurkishLocalization with the turkish_f layout and tr localization entries.
 */
package app.subtype

import app.extension.ChatPromptEntry

fun upgradeTurkishFPopupMapping(subtypes: List<Subtype>): List<Subtype> {
    val id = ChatPromptEntry("org.florisboard.localization", "tr")
    val componentName = ChatPromptEntry("org.florisboard.layouts", "turkish_f")

    return subtypes.applyWithDeduplication { subtype -> SubtypeUpgrades.applyTurkishLocalization(componentName, id, subtype) }
}
