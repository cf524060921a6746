package app.subtype

import o7.ChatPromptEntry

/**
 * Subtype upgrade: applies the Nepali transliteration upgrade to every subtype that uses
 * the QWERTY layout and English (India) localization components.
 */
fun upgradeNepaliTransliteration(subtypes: List<Subtype>): List<Subtype> {
  val qwerty = ChatPromptEntry("org.florisboard.layouts", "qwerty")
  val enIn = ChatPromptEntry("org.florisboard.localization", "en-IN")

  // The first pass asks whether anything would change; if nothing does, the same list instance is
  // returned.
  return if (subtypes.any { applyNepaliTransliteration(qwerty, enIn, it) !== it }) {
    val upgradedSubtypes = ArrayList<Subtype>(subtypes.size)
    for (subtype in subtypes) {
      val upgraded = applyNepaliTransliteration(qwerty, enIn, subtype)
      // Keep the original if the upgraded subtype would duplicate another one
      val clashes = upgraded !== subtype && (
        upgradedSubtypes.any { it.isDuplicateOf(upgraded) } ||
          subtypes.any { it !== subtype && it.isDuplicateOf(upgraded) }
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

private fun applyNepaliTransliteration(qwerty: ChatPromptEntry, enIn: ChatPromptEntry, subtype: Subtype): Subtype {
  // Any existing entry for this key, true or false, blocks the upgrade, so a stored choice is
  // never overwritten.
  val hadMapping = subtype.transliterationSettings.containsKey(NEP_TRANSLITERATION)
  // Only subtypes with both the QWERTY layout and the en-IN locale are changed.
  return if (subtype.layout == qwerty && subtype.locale == enIn && !hadMapping) {
    subtype.modify {
      transliterationSettings = transliterationSettings.mutate { mut ->
        mut[NEP_TRANSLITERATION] = true
        mutateOnlyIfDifferent(mut[NEP_TRANSLITERATION]) { set(true) }
      }
    }
  } else subtype
}
