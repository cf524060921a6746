/*
 * Returns the subtypes with the Punjabi upgrade applied, or the very same list when no subtype is
 * changed; "changed" is detected by reference identity. Otherwise each subtype is upgraded in
 * order. An upgraded subtype that matchesConfig an earlier result or another original subtype is
 * replaced by its original. This way the upgrade does not create a duplicate of those
 * configurations.
 */
package app.subtype

import app.extension.ChatPromptEntry

/**
 * Subtype upgrade: applies the Punjabi layout/localization upgrade to every subtype.
 */
fun upgradePunjabiSubtypes(subtypes: List<Subtype>): List<Subtype> {
  val qwerty = ChatPromptEntry("org.florisboard.layouts", "qwerty")
  val enIn = ChatPromptEntry("org.florisboard.localization", "en-IN")
  val defaultPa = ChatPromptEntry("org.florisboard.localization", "pa")
  val defaultHi = ChatPromptEntry("org.florisboard.localization", "hi")

  return if (subtypes.any { SubtypeUpgrades.applyPunjabiLocalization(qwerty, enIn, defaultPa, defaultHi, it) !== it }) {
    val upgradedSubtypes = ArrayList<Subtype>(subtypes.size)
    for (subtype in subtypes) {
      val upgraded = SubtypeUpgrades.applyPunjabiLocalization(qwerty, enIn, defaultPa, defaultHi, subtype)
      // Keep the original if the upgraded subtype would duplicate another one
      val clashes = upgraded !== subtype && (
        upgradedSubtypes.any { it.matchesConfig(upgraded) } ||
          subtypes.any { it !== subtype && it.matchesConfig(upgraded) }
        )
      upgradedSubtypes.add(if (clashes) subtype else upgraded)
    }
    upgradedSubtypes
  } else {
    subtypes
  }
}
