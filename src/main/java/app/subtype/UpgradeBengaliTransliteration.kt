package app.subtype

import o7.ChatPromptEntry

/**
 * Subtype upgrade: applies the Bengali transliteration upgrade to every subtype that uses
 * the QWERTY layout and English (India) localization components.
 */
fun upgradeBengaliTransliteration(subtypes: List<Subtype>): List<Subtype> {
  val qwerty = ChatPromptEntry("org.florisboard.layouts", "qwerty")
  val enIn = ChatPromptEntry("org.florisboard.localization", "en-IN")

  // The first pass asks whether anything would change; if nothing does, the same list instance is
  // returned.
  return if (subtypes.any { applyBengaliTransliteration(qwerty, enIn, it) !== it }) {
    val upgradedSubtypes = ArrayList<Subtype>(subtypes.size)
    for (subtype in subtypes) {
      val upgraded = applyBengaliTransliteration(qwerty, enIn, subtype)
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

private fun applyBengaliTransliteration(qwerty: ChatPromptEntry, enIn: ChatPromptEntry, subtype: Subtype): Subtype {
  // Any existing entry for this key, true or false, blocks the upgrade, so a stored choice is
  // never overwritten.
  val hadMapping = subtype.transliterationSettings.containsKey(Subtype.DEFAULT_BN_TRANSLITERATION)
  return if (subtype.layout == qwerty && subtype.locale == enIn && !hadMapping) {
    subtype.modify {
      transliterationSettings = transliterationSettings.mutate { mut ->
        mut[Subtype.DEFAULT_BN_TRANSLITERATION] = true
        mutateOnlyIfDifferent(mut[Subtype.DEFAULT_BN_TRANSLITERATION]) { set(true) }
      }
    }
  } else subtype
}
