package app.subtype

import app.extension.ChatPromptEntry

/**
 * Subtype upgrade: Hindi transliteration subtypes still on the QWERTY layout and the English
 * (India) popups move to the danda layout and the Hindi popups.
 */
fun upgradeHindiTransliteration(subtypes: List<Subtype>): List<Subtype> {
    val qwerty = ChatPromptEntry("org.florisboard.layouts", "qwerty")
    val enIn = ChatPromptEntry("org.florisboard.localization", "en-IN")
    return subtypes.applyWithDeduplication { SubtypeUpgrades.applyHindiTransliteration(qwerty, enIn, it) }
}
