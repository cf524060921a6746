/*
 * Switches the currency set of subtypes that SubtypeUpgrades.isLatinSerbian flags against the
 * serbian_dinar entry to the serbian_dinar_latin entry. When none is flagged, the input list
 * itself is returned.
 */
package app.subtype

import app.extension.ChatPromptEntry

fun upgradeSerbianLatinCurrency(subtypes: List<Subtype>): List<Subtype> {
    val serbianCyrillic = ChatPromptEntry("org.florisboard.currencysets", "serbian_dinar")
    val serbianLatin = ChatPromptEntry("org.florisboard.currencysets", "serbian_dinar_latin")
    return if (subtypes.any { subtype -> SubtypeUpgrades.isLatinSerbian(serbianCyrillic, subtype) }) {
        val upgradedSubtypes = ArrayList<Subtype>(subtypes.size)
        // upgradedSubtypes grows as mapTo runs, so a flagged subtype whose copy matches an earlier
        // result or any other input subtype stays as it was.
        subtypes.mapTo(upgradedSubtypes) { oldSubtype ->
            val newSubtype = if (SubtypeUpgrades.isLatinSerbian(serbianCyrillic, oldSubtype)) {
                oldSubtype.copy(currencySet = serbianLatin)
            } else {  // same object ok
                oldSubtype
            }
            // Keep the old subtype if the upgraded one would duplicate another subtype
            if (newSubtype !== oldSubtype &&
                (upgradedSubtypes.any { it.matchesConfig(newSubtype) } ||
                    subtypes.any { (it !== oldSubtype) && (it.matchesConfig(newSubtype)) })
            ) {
                oldSubtype
            } else {
                newSubtype
            }
        }
    } else {
        subtypes
    }
}
