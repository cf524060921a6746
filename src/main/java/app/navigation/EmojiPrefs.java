package app.navigation;

import emoji.EmojiHairStyle;
import emoji.EmojiListSerializer;
import emoji.EmojiSkinTone;
import prefs.Pref;
import shapes.ShapeRounded;
import app.facebook.FacebookMeGraphHandler;

/**
 * Emoji preferences. The key strings are the persisted names.
 */
public final class EmojiPrefs {
    final AppPrefs appPrefs;
    private final Pref emojiRecentlyUsed;
    private final Pref emojiRecentlyUsedMaxSize;
    private final Pref emojiPreferredSkinTone;
    private final Pref emojiPreferredHairStyle;
    private final Pref emojiSpacing;

    public EmojiPrefs(final AppPrefs appPrefs) {
        this.appPrefs = appPrefs;
        this.emojiRecentlyUsed = appPrefs.customPref("media__emoji_recently_used", Kb.t_2.a, EmojiListSerializer.INSTANCE);
        // Default cap of 90 recently used emojis.
        this.emojiRecentlyUsedMaxSize = AppPrefs.intPref(appPrefs, "media__emoji_recently_used_max_size", 90);
        // Skin tone and hair style both default to their DEFAULT constants.
        this.emojiPreferredSkinTone = appPrefs.customPref("media__emoji_preferred_skin_tone", EmojiSkinTone.DEFAULT, new ShapeRounded(12));
        this.emojiPreferredHairStyle = appPrefs.customPref("media__emoji_preferred_hair_style", EmojiHairStyle.DEFAULT, new FacebookMeGraphHandler(13));
        // Float preference. Reads must use the float type, and the default is 2.0.
        this.emojiSpacing = AppPrefs.floatPref(appPrefs, "media__emoji_spacing", 2.0f);
    }

    public final Pref getEmojiPreferredSkinTone() {
        return this.emojiPreferredSkinTone;
    }

    public final Pref getEmojiRecentlyUsed() {
        return this.emojiRecentlyUsed;
    }

    public final Pref getEmojiRecentlyUsedMaxSize() {
        return this.emojiRecentlyUsedMaxSize;
    }

    public final Pref getEmojiSpacing() {
        return this.emojiSpacing;
    }
}
