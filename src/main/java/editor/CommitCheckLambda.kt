package editor

// Collapses an expanded selection to its end when the selection read is a
// TypedSelectionRead and the field is unchanged, then hands the text to the
// fallback.
internal suspend fun KeyboardTextEditor.commitCheck(selectionRead: LanguagePickerState, field: ReplaceFieldKey, text: String, why: String): Boolean {
    val expected: EditorContent? = expectedContent
    val actual: EditorContent = EditorContentSelector.selectOrDefault(expected, activeContent.value)
    val selection = actual.selectionAtOffset()
    val isGoneSelection = selectionRead is TypedSelectionRead
    val isPersistentField = createFieldKey(activeInfo.value) == field
    // True only for an expanded selection in the same field.
    val persistentAndCollapsed = isPersistentField && selection.isExpanded()
    if (isGoneSelection && persistentAndCollapsed) {
        // Setting both ends to the selection end collapses it there.
        setSelectionRange(selection.getEnd(), selection.getEnd())
    }
    // The fallback runs in every case, and the result is always false.
    copyAsFallback(text, why)
    return false
}
