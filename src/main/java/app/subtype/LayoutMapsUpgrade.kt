/*
 * Applies SubtypeUpgrades.applyLayoutUpgrades to each subtype, where getting the same instance
 * back means no change. It keeps the original wherever the upgraded copy would match the config of
 * an earlier result or any other input subtype, and returns the input list as is when nothing
 * changes.
 */
package app.subtype

fun upgradeLayoutMaps(subtypes: List<Subtype>): List<Subtype> {
    return if (subtypes.any { subtype -> SubtypeUpgrades.applyLayoutUpgrades(subtype) !== subtype}) {
        val upgradedSubtypes = ArrayList<Subtype>(subtypes.size)
        subtypes.mapTo(upgradedSubtypes) { oldSubtype ->
            val newSubtype = SubtypeUpgrades.applyLayoutUpgrades(oldSubtype)
            if (newSubtype === oldSubtype) {
                oldSubtype
            } else if (upgradedSubtypes.any { it.matchesConfig(newSubtype) }) {
                oldSubtype
            } else if (subtypes.any { (it !== oldSubtype) && (it.matchesConfig(newSubtype)) }) {
                oldSubtype
            } else {
                newSubtype
            }
        }
    } else {
        subtypes
    }
}
