/*
 * Fills an array indexed by ClipboardItemType ordinal, where TEXT, IMAGE and VIDEO get 1, 2 and 3
 * and every other slot stays 0. The array is sized from values() at class load, so it matches the
 * enum as loaded.
 */
package app.sync2;

import com.syrono.ai.keyboard.ime.clipboard.provider.ClipboardItemType;

// Ordinal lookup table used by switches over ClipboardItemType.
public abstract class MediaTypeSwitchMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[ClipboardItemType.values().length];
        // Each store has its own try, so a constant missing at run time (NoSuchFieldError) leaves
        // only its own slot at 0.
        try {
            mapping[ClipboardItemType.TEXT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[ClipboardItemType.IMAGE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[ClipboardItemType.VIDEO.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
