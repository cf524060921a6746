/*
 * Returns the shared EmojiRegistry, creating its CacheEntry at most once through double-checked
 * locking on this object. The registry comes from the entry's get(), and a null result yields the
 * empty registry.
 */
package app.emoji

import android.content.Context
import app.home.MapperLambda

object EmojiRegistryFactory {

    fun get(context: Context): EmojiRegistry {
        // The fast path takes no lock once the entry exists.
        val existing = EmojiRegistry.cache
        if (existing != null) {
            return existing.get() as EmojiRegistry? ?: EmojiRegistry.empty()
        }

        val entry = synchronized(this) {
            // Re-reading inside the lock means two threads that both passed the first check still
            // build only one entry.
            var cache = EmojiRegistry.cache
            if (cache == null) {
                cache = CacheEntry(
                    MapperLambda(9),
                    EmojiMapLoader(1, this, context.applicationContext)
                )
                EmojiRegistry.cache = cache
            }
            cache
        }

        return entry.get() as EmojiRegistry? ?: EmojiRegistry.empty()
    }
}
