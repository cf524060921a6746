package app.spelling

import android.view.textservice.SuggestionsInfo

/**
 * Result of a spell check, wrapping its [suggestionsInfo].
 */
data class SpellingResult(
    val suggestionsInfo: SuggestionsInfo,
) {
    companion object {
        /**
         * One shared instance serves every empty result, since an empty array has no contents to
         * change.
         */
        val EMPTY_STRING_ARRAY = emptyArray<String>()
    }
}
