package editor

import xb.PrefValue

// Commits the text when the field is unchanged, otherwise hands it to the
// fallback. After a commit, the phantom space is reset depending on the
// committed text and the preceding symbols.
internal suspend fun KeyboardTextEditor.fieldChangeCommit(field: ReplaceFieldKey, text: String) {
    val inputWrapper = activeInfo.value
    if (createFieldKey(inputWrapper) != field) {
        copyAsFallback(text, "the field changed before the result was committed")
        return
    }
    // Nothing below runs when commitText reports failure.
    if (commitText(text, true)) {
        val committed = text
        // Throws ClassCastException if the preference is not a PrefValue holding a Boolean.
        val fieldShouldSuppressPredict = (pref.useAiPredictions.getValue() as PrefValue).get() as Boolean
        val fieldHasInputType = (activeInfo.value as EditorInfoWrapper).hasInput()
        val excluded = nlpManager.getSettings().getPrecedingSymbols()
        // A character is looked for only when the preference is true and the field has no input
        // type.
        val character: Char? = if (fieldShouldSuppressPredict && !fieldHasInputType) fc.r_2.P0(committed) else null
        val endsWithExcludedSpaceContext = character != null && fc.r_2.u0(excluded, character)
        // Without a matching character the phantom space is left as it is.
        if (endsWithExcludedSpaceContext) {
            phantomSpace.reset(false)
        }
    }
}
