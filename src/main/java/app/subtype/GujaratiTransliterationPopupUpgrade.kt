package app.subtype

import app.extension.ChatPromptEntry

/**
 * Applies the Gujarati transliteration upgrade to all [subtypes]. An upgraded subtype that would
 * duplicate an already processed or another existing subtype is left unchanged.
 */
fun upgradeGujaratiTransliterationPopupMapping(subtypes: List<Subtype>): List<Subtype> {
    val englishIndiaLocalization = ChatPromptEntry("org.florisboard.localization", "en-IN")

    // Returns the same list instance when no subtype would change. A change is detected by
    // identity, so applyGujaratiLocalization must return its argument itself when nothing applies.
    return if (subtypes.any { SubtypeUpgrades.applyGujaratiLocalization(englishIndiaLocalization, it) !== it }) {
        val upgradedSubtypes = ArrayList<Subtype>(subtypes.size)
        subtypes.mapTo(upgradedSubtypes) { oldSubtype ->
            val newSubtype = SubtypeUpgrades.applyGujaratiLocalization(englishIndiaLocalization, oldSubtype)
            if (newSubtype === oldSubtype) return@mapTo oldSubtype
            // upgradedSubtypes is the list being filled, so it holds only the results for earlier
            // subtypes.
            if (upgradedSubtypes.any { it.matchesConfig(newSubtype) }) {
                return@mapTo oldSubtype
            }
            // Compares against the other original subtypes, excluding this one.
            if (subtypes.any { it !== oldSubtype && it.matchesConfig(newSubtype) }) {
                return@mapTo oldSubtype
            }
            newSubtype
        }
    } else {
        subtypes
    }
}
