package app.sync2;

import com.syrono.ai.keyboard.ime.clipboard.provider.ClipboardItemType;

// Second ordinal lookup table used by switches over ClipboardItemType.
public abstract class MediaTypeSwitchMappingAlt {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Same contents as MediaTypeSwitchMapping. Ordinals are read at class load, so reordering
        // ClipboardItemType needs no edit here.
        int[] mapping = new int[ClipboardItemType.values().length];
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
