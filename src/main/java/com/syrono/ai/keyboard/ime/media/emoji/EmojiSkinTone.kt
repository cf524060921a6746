package com.syrono.ai.keyboard.ime.media.emoji

/** The skin tone the emoji panel applies to emojis that have tone variants (pref media__emoji_preferred_skin_tone). */
enum class EmojiSkinTone {
    DEFAULT,
    LIGHT_SKIN_TONE,
    MEDIUM_LIGHT_SKIN_TONE,
    MEDIUM_SKIN_TONE,
    MEDIUM_DARK_SKIN_TONE,
    DARK_SKIN_TONE,
}
