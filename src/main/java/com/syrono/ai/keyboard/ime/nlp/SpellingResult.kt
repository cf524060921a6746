/*
 * Wraps a platform SuggestionsInfo for the spell-check caller, and its companion helpers build
 * SuggestionsInfo objects flagged as a typo or a grammar error around given suggestions.
 */
package com.syrono.ai.keyboard.ime.nlp

import android.os.Build
import android.view.textservice.SuggestionsInfo

/**
 * Spelling result class to return back to the text service caller
 */
data class SpellingResult(
    val suggestionsInfo: SuggestionsInfo,
) {
    companion object {
        @JvmField
        val EMPTY_STRING_ARRAY = arrayOf<String>()

        fun typo(suggestions: Array<String>) = SuggestionsInfo(
            SuggestionsInfo.RESULT_ATTR_LOOKS_LIKE_TYPO,
            suggestions,
        )

        /**
         * The grammar-error attribute only exists from Android S onward, so older releases get the
         * same suggestions flagged as a typo instead.
         */
        fun grammarError(suggestions: Array<String>) = SuggestionsInfo(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                SuggestionsInfo.RESULT_ATTR_LOOKS_LIKE_GRAMMAR_ERROR
            } else {
                SuggestionsInfo.RESULT_ATTR_LOOKS_LIKE_TYPO
            },
            suggestions,
        )
    }
}
