/*
 * Blocks suggestions for fully labeled composers, the romaji-kana composer, hangul-cheonjiin and
 * the zh language, and allows them in every other case.
 */
package app.gesture

import app.romaji.LabeledRule
import app.romaji.RomajiKanaConverter

object SuggestionPolicy {

    fun isSuggestionAllowed(composerId: String, language: String): Boolean {
        val excluded = LabeledRule.isFullyLabeledId(composerId) ||
            composerId == RomajiKanaConverter.id || composerId == "hangul-cheonjiin"
        if (excluded) return false
        if (language == "zh") return false
        return true
    }
}
