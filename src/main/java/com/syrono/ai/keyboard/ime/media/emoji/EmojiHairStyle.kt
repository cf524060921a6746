package com.syrono.ai.keyboard.ime.media.emoji

/** The hair style the emoji panel applies to emojis that have hair variants (pref media__emoji_preferred_hair_style). */
enum class EmojiHairStyle {
    DEFAULT,
}
