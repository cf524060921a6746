/*
 * Declares the emoji preferences stored through AppPrefs: the recently used list, its maximum
 * size, preferred skin tone and hair style, and spacing. Each is created once in the constructor
 * with a fixed key and default. The getters return those same objects and never create new
 * preferences.
 */
package app.navigation;

import dev.patrickgold.jetpref.datastore.model.PreferenceData;

import com.syrono.ai.keyboard.ime.media.emoji.EmojiHairStyle;
import com.syrono.ai.keyboard.ime.media.emoji.EmojiListSerializer;
import com.syrono.ai.keyboard.ime.media.emoji.EmojiSkinTone;

public final class EmojiPrefs {
    final AppPrefs appPrefs;
    private final PreferenceData emojiRecentlyUsed;
    private final PreferenceData<Integer> emojiRecentlyUsedMaxSize;
    private final PreferenceData<EmojiSkinTone> emojiPreferredSkinTone;
    private final PreferenceData<EmojiHairStyle> emojiPreferredHairStyle;
    private final PreferenceData<Float> emojiSpacing;

    public EmojiPrefs(final AppPrefs appPrefs) {
        this.appPrefs = appPrefs;
        // Recently used emoji are a custom preference encoded by EmojiListSerializer, starting
        // from an empty list.
        this.emojiRecentlyUsed = appPrefs.custom("media__emoji_recently_used", kotlin.collections.CollectionsKt.emptyList(), EmojiListSerializer.INSTANCE);
        // The maximum-size setting defaults to 90.
        this.emojiRecentlyUsedMaxSize = AppPrefs.intPref(appPrefs, "media__emoji_recently_used_max_size", 90);
        // Both enum preferences start at their DEFAULT constant.
        this.emojiPreferredSkinTone = appPrefs.enumPreference("media__emoji_preferred_skin_tone", EmojiSkinTone.DEFAULT);
        this.emojiPreferredHairStyle = appPrefs.enumPreference("media__emoji_preferred_hair_style", EmojiHairStyle.DEFAULT);
        // Spacing is a float preference defaulting to 2.0f.
        this.emojiSpacing = AppPrefs.floatPref(appPrefs, "media__emoji_spacing", 2.0f);
    }

    public final PreferenceData<EmojiSkinTone> getEmojiPreferredSkinTone() {
        return this.emojiPreferredSkinTone;
    }

    public final PreferenceData getEmojiRecentlyUsed() {
        return this.emojiRecentlyUsed;
    }

    public final PreferenceData<Integer> getEmojiRecentlyUsedMaxSize() {
        return this.emojiRecentlyUsedMaxSize;
    }

    public final PreferenceData<Float> getEmojiSpacing() {
        return this.emojiSpacing;
    }

    public final PreferenceData<EmojiHairStyle> getEmojiPreferredHairStyle() {
        return this.emojiPreferredHairStyle;
    }
}
