/*
 * Hands the subtypes to applyWithDeduplication with a lambda that calls
 * SubtypeUpgrades.applyUrduTransliteration, passing the qwerty layout entry first and the en-IN
 * localization entry second.
 */
package app.subtype

import app.extension.ChatPromptEntry

fun upgradeUrduTransliteration(subtypes: List<Subtype>): List<Subtype> {
    val layoutId = ChatPromptEntry("org.florisboard.layouts", "qwerty")
    val localizationId = ChatPromptEntry("org.florisboard.localization", "en-IN")

    return subtypes.applyWithDeduplication { subtype ->
        SubtypeUpgrades.applyUrduTransliteration(layoutId, localizationId, subtype)
    }
}
