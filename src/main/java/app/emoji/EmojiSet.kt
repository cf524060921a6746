package app.emoji

import com.syrono.ai.keyboard.ime.media.emoji.EmojiSkinTone

/** An emoji and its skin-tone forms, in EmojiSkinTone's order (the data's order). */
class EmojiSet(val emojis: List<ScheduledItem>) {
    fun emojis(): List<ScheduledItem> = emojis

    companion object {
        /** The form of [tone]; a set without that form gives its first one. */
        fun variantFor(items: List<ScheduledItem>, tone: EmojiSkinTone): ScheduledItem = items.getOrElse(tone.ordinal) { items.first() }
    }
}
