package app.country

/** Class to return text with a new cursor position. */
class TextWithCursor(
    val text: String,
    val cursor: Int?,
)
