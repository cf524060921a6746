package app.subtype

import app.extension.ChatPromptEntry

/** Subtype upgrade: Tamil transliteration subtypes still on the English (India) popups get the Tamil ones. */
fun upgradeTamilLocalization(subtypes: List<Subtype>): List<Subtype> {
    val enIn = ChatPromptEntry("org.florisboard.localization", "en-IN")
    return subtypes.applyWithDeduplication { SubtypeUpgrades.applyTamilLocalization(enIn, it) }
}
