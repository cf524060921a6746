/*
 * Maps a list index to the key of the entry there.
 */
package app.prefs

class ItemKeyLambda(private val key: (VoiceLanguageEntry) -> Any, private val items: List<VoiceLanguageEntry>) :
    (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
