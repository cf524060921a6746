package app.emoji

/** One emoji form of the palette: the text it types (also its key). */
data class ScheduledItem(val text: String) {
    fun value(): String = text

    val key: String get() = text
}
