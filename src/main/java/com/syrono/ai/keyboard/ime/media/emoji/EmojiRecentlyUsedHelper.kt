package com.syrono.ai.keyboard.ime.media.emoji

import com.syrono.ai.keyboard.app.AppPrefs
import dev.patrickgold.jetpref.datastore.model.PreferenceData

/** Keeps the recently used emojis (pref media__emoji_recently_used, their texts, newest first). */
object EmojiRecentlyUsedHelper {
    /** Puts [emoji] first, drops its older entry and keeps at most media__emoji_recently_used_max_size. */
    fun addEmoji(prefs: AppPrefs, emoji: Emoji) {
        @Suppress("UNCHECKED_CAST")
        val recentlyUsed = prefs.media.emojiRecentlyUsed as PreferenceData<List<String>>
        val maxSize = prefs.media.emojiRecentlyUsedMaxSize.get()
        recentlyUsed.set((listOf(emoji.value) + recentlyUsed.get().filter { it != emoji.value }).take(maxSize))
    }
}
