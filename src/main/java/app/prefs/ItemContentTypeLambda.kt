/*
 * Maps a list index to a content type, which is always null.
 */
package app.prefs

class ItemContentTypeLambda(
    private val contentType: NullContentType,
    private val items: List<VoiceLanguageEntry>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
