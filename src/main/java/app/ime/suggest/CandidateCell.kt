package app.ime.suggest

/** Text and flags of one candidate cell. */
data class CandidateCell(
    val text: String,
    val secondaryText: String?,
    val isBold: Boolean,
    val isClipboard: Boolean,
)
