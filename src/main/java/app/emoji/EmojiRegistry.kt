/*
 * Maps emoji strings to their sets so a skin tone can be applied, returning the input unchanged
 * whenever no toned variant is found. The companion holds a shared empty instance, the lazily
 * filled cache entry that EmojiRegistryFactory reads, and a scope on the IO dispatcher.
 */
package app.emoji

import app.autocorrect.CharPredicate
import com.syrono.ai.keyboard.ime.media.emoji.EmojiSkinTone as ContextProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class EmojiRegistry(
    private val setsByEmoji: Map<String, EmojiSet>
) {
    fun applyTone(emoji: String, tone: ContextProvider): String {
        // With the default tone, an emoji holding any code point that CharPredicate(1) accepts is
        // returned before any lookup.
        if (tone == ContextProvider.DEFAULT && emoji.codePoints().anyMatch(CharPredicate(1))) {
            return emoji
        }
        val set = setsByEmoji[emoji]
        // Falls back to the form without the variation selector U+FE0F.
        val items = set?.emojis ?: setsByEmoji[emoji.replace("\ufe0f", "")]?.emojis ?: return emoji
        // An empty variant text means there is nothing to substitute, so the original emoji is
        // kept.
        val toned = EmojiSet.variantFor(items, tone).text
        return toned.ifEmpty { emoji }
    }

    companion object {
        private val EMPTY = EmojiRegistry(emptyMap())

        /**
         * Volatile so the factory's unlocked fast-path read sees an entry written inside its
         * synchronized block.
         */
        @Volatile
        var cache: CacheEntry? = null

        /**
         * SupervisorJob keeps one failed child from cancelling the other jobs in this scope.
         */
        private val ioScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

        fun empty(): EmojiRegistry = EMPTY

        fun getIoScope(): CoroutineScope = ioScope
    }
}
