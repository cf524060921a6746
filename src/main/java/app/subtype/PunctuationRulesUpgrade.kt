/*
 * Sets each subtype's punctuation rule to the entry SubtypeUpgrades.getQuoteStyleLocalization
 * returns for it, given the default localization entry, and leaves subtypes alone where it returns
 * null.
 */
package app.subtype

import app.extension.ChatPromptEntry

fun upgradePunctuationRules(subtypes: List<Subtype>): List<Subtype> {
    val defaultLocalization = ChatPromptEntry("org.florisboard.localization", "default")
    // If no subtype yields a rule, the same list instance comes back.
    return if (subtypes.any { st -> SubtypeUpgrades.getQuoteStyleLocalization(defaultLocalization, st) != null }) {
        val upgradedSubtypes = ArrayList<Subtype>(subtypes.size)
        subtypes.mapTo(upgradedSubtypes) { oldSubtype ->
            val newPunctuationRule = SubtypeUpgrades.getQuoteStyleLocalization(defaultLocalization, oldSubtype)
            // A null result means this subtype keeps its rule; the duplicate check below can still
            // revert a non-null one.
            val newSubtype = if (newPunctuationRule != null) {
                oldSubtype.copy(punctuationRule = newPunctuationRule)
            } else {
                oldSubtype
            }
            // Keep the old subtype if the upgraded one would duplicate another subtype
            if (newSubtype !== oldSubtype &&
                (upgradedSubtypes.any { it.matchesConfig(newSubtype) } ||
                    subtypes.any { (it !== oldSubtype) && (it.matchesConfig(newSubtype)) })
            ) {
                oldSubtype
            } else newSubtype
        }
    } else subtypes
}
