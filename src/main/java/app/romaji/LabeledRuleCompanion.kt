package app.romaji

import kotlinx.serialization.KSerializer

/**
 * [LabeledRule]'s companion: its serializer, and which composer ids the glide policy (SuggestionPolicy) and word
 * selection (WordSelector) treat apart.
 */
class LabeledRuleCompanion {

    /**
     * Composers whose keys are all labeled with the letters of the script they compose (Hangul jamo, Indic and
     * Javanese letters) and which rewrite them into syllables or signs, so a typed word is not spelled key by key.
     */
    fun isFullyLabeledId(composerId: String): Boolean = composerId in FULLY_LABELED_IDS

    /**
     * Transliteration composers: Latin keys writing another script, so a word is delimited by its script run rather
     * than by Latin letters alone.
     */
    fun isScriptDelimited(componentId: String): Boolean = componentId.startsWith("transliteration")

    fun serializer(): KSerializer<LabeledRule> = LabeledRuleSerializer

    private companion object {
        val FULLY_LABELED_IDS = setOf(
            "hangul-unicode",
            "devanagari-vowel-signs",
            "bengali-vowel-signs",
            "gujarati-vowel-signs",
            "gurmukhi-vowel-signs",
            "kannada-vowel-signs",
            "telugu-vowel-signs",
            "sinhala-vowel-signs",
            "tamil-alphabetic",
            "tamil-phonetic",
            "malayalam-alphabetic",
            "javanese-script",
        )
    }
}
