package app.ime.suggest

import app.spelling.ScriptChecks

object EnglishWordFilter {
    /**
     * `true` when [enableEncoding] is on, [text] equals the non-empty [typedWord]
     * and is a Latin word.
     */
    fun isEnglishWordMatch(
        text: String,
        typedWord: String?,
        enableEncoding: Boolean,
    ): Boolean {
        // knownInEnglish is only invoked past this check, so the lexicon is read only for a Latin
        // word equal to the typed word.
        if (!enableEncoding || typedWord == null || typedWord.isEmpty() || text != typedWord) {
            return false
        }
        return ScriptChecks.isLatinWord(text)
    }

    /**
     * For a match (see [isEnglishWordMatch]) returns whether [knownInEnglish] does not answer `true`;
     * otherwise returns `!keepClipboard`.
     */
    fun shouldKeepSuggestion(
        text: String,
        keepClipboard: Boolean,
        enableEncoding: Boolean,
        typedWord: String?,
        knownInEnglish: () -> Boolean?,
    ): Boolean {
        if (isEnglishWordMatch(text, typedWord, enableEncoding)) {
            // A null answer (pack missing or unreadable) keeps the suggestion. Only a definite
            // true drops it.
            return knownInEnglish() != true
        }
        return !keepClipboard
    }
}
