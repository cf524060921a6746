package app.dictionary2

/**
 * A dictionary word read from the Gboard export, whether it is
 * [alreadyAdded], and the [existingShortcut] already set in the user
 * dictionary (if any).
 */
internal data class ReviewWord(
    val word: String,
    val shortcut: String?,
    val alreadyAdded: Boolean,
    val existingShortcut: String?,
)
