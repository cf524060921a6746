/*
 * Maps each ContentType ordinal to a 1-based switch label: EMOJI is 1, GIF 2, STICKER 3, and any
 * other constant 0.
 */
package app.keyboard.content;

import app.richmedia.ContentType;

public abstract class ContentKindMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[ContentType.values().length];
        try {
            mapping[ContentType.EMOJI.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ContentType.GIF.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ContentType.STICKER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
