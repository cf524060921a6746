package app.subtype

import app.extension.ChatPromptEntry

/**
 * Applies the Marathi transliteration upgrade to all [subtypes]. An upgraded subtype that would
 * duplicate an already processed or another existing subtype is left unchanged.
 */
fun upgradeMarathiTransliteration(subtypes: List<Subtype>): List<Subtype> {
    val englishIndiaLocalization = ChatPromptEntry("org.florisboard.localization", "en-IN")

    // Returns the same list instance when nothing would change. Identity (!==) detects a change
    // here.
    return if (subtypes.any { SubtypeUpgrades.applyMarathiLocalization(englishIndiaLocalization, it) !== it }) {
        val upgradedSubtypes = ArrayList<Subtype>(subtypes.size)
        subtypes.mapTo(upgradedSubtypes) { oldSubtype ->
            val newSubtype = SubtypeUpgrades.applyMarathiLocalization(englishIndiaLocalization, oldSubtype)
            if (newSubtype === oldSubtype) return@mapTo oldSubtype
            // Skips the upgrade if an earlier result already matches it.
            if (upgradedSubtypes.any { it.matchesConfig(newSubtype) }) {
                return@mapTo oldSubtype
            }
            // Skips the upgrade if it would also match any other original subtype.
            if (subtypes.any { it !== oldSubtype && it.matchesConfig(newSubtype) }) {
                return@mapTo oldSubtype
            }
            newSubtype
        }
    } else {
        subtypes
    }
}
