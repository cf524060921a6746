package com.syrono.ai.keyboard.ime.media.emoji

import dev.patrickgold.jetpref.datastore.model.PreferenceSerializer

/** Stores the recently used emojis (pref media__emoji_recently_used) as their texts, one a line, newest first. */
object EmojiListSerializer : PreferenceSerializer<List<String>> {
    override fun serialize(value: List<String>): String = value.joinToString("\n")

    override fun deserialize(value: String): List<String> = value.split("\n").filter { it.isNotEmpty() }
}
