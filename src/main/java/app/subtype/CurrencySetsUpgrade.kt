/*
 * Swaps in upgraded currency sets from SubtypeUpgrades.getCurrencySet. When no subtype has one,
 * the input list itself is returned; otherwise the result is a new list of the same size and
 * order.
 */
package app.subtype

fun upgradeCurrencySets(subtypes: List<Subtype>): List<Subtype> {
    return if (subtypes.any { subtype -> SubtypeUpgrades.getCurrencySet(subtype) != null }) {
        val upgradedSubtypes = ArrayList<Subtype>(subtypes.size)
        // mapTo fills upgradedSubtypes as it goes, so the duplicate check below sees only results
        // for earlier positions, and the filled list is what the function returns.
        subtypes.mapTo(upgradedSubtypes) { oldSubtype ->
            val newCurrency = SubtypeUpgrades.getCurrencySet(oldSubtype)
            val newSubtype = if (newCurrency != null) {
                oldSubtype.copy(currencySet = newCurrency)
            } else {  // same object ok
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
    } else {
        subtypes
    }
}
