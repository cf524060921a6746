package app.subtype

import app.extension.ChatPromptEntry

/**
 * Subtype upgrade: applies the Kannada popup mapping upgrade to every subtype.
 */
fun upgradeKannadaPopupMapping(subtypes: List<Subtype>): List<Subtype> {
  val enIn = ChatPromptEntry("org.florisboard.localization", "en-IN")
  // When no subtype changes, the input list itself is returned, which relies on the apply call
  // returning the same instance when unchanged.
  return if (subtypes.any { SubtypeUpgrades.applyKannadaLocalization(enIn, it) !== it }) {
    val upgradedSubtypes = ArrayList<Subtype>(subtypes.size)
    for (subtype in subtypes) {
      val upgraded = SubtypeUpgrades.applyKannadaLocalization(enIn, subtype)
      // Keep the original if the upgraded subtype would duplicate another one
      val clashes = upgraded !== subtype && (
        upgradedSubtypes.any { it.matchesConfig(upgraded) } ||
          subtypes.any { it !== subtype && it.matchesConfig(upgraded) }
        )
      // A clash with an earlier result or another original keeps the old subtype.
      upgradedSubtypes.add(if (clashes) subtype else upgraded)
    }
    upgradedSubtypes
  } else {
    subtypes
  }
}
