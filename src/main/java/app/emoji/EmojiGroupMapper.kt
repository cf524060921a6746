/*
 * Maps a group to an EmojiSet holding only its emojis.
 */
package app.emoji

object EmojiGroupMapper : (EmojiGroup) -> EmojiSet {
    override fun invoke(it: EmojiGroup): EmojiSet {
        return EmojiSet(it.emojis)
    }
}
