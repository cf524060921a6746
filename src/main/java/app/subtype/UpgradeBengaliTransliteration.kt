package app.subtype

import app.extension.ChatPromptEntry

/**
 * Subtype upgrade: applies the Bengali transliteration upgrade to every subtype that uses
 * the QWERTY layout and English (India) localization components.
 */
fun upgradeBengaliTransliteration(subtypes: List<Subtype>): List<Subtype> {
  val qwerty = ChatPromptEntry("org.florisboard.layouts", "qwerty")
  val enIn = ChatPromptEntry("org.florisboard.localization", "en-IN")

  // The first pass asks whether anything would change; if nothing does, the same list instance is
  // returned.
  return if (subtypes.any { SubtypeUpgrades.applyBengaliTransliteration(qwerty, enIn, it) !== it }) {
    val upgradedSubtypes = ArrayList<Subtype>(subtypes.size)
    for (subtype in subtypes) {
      val upgraded = SubtypeUpgrades.applyBengaliTransliteration(qwerty, enIn, subtype)
      // Keep the original if the upgraded subtype would duplicate another one
      val clashes = upgraded !== subtype && (
        upgradedSubtypes.any { it.matchesConfig(upgraded) } ||
          subtypes.any { it !== subtype && it.matchesConfig(upgraded) }
        )
      // An upgraded subtype that matches an earlier result or another original is kept in its old
      // form.
      upgradedSubtypes.add(if (clashes) subtype else upgraded)
    }
    upgradedSubtypes
  } else {
    subtypes
  }
}
