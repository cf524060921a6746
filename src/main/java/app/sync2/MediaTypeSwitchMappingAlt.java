package app.sync2;

import media.MediaType;

// Second ordinal lookup table used by switches over MediaType.
public abstract class MediaTypeSwitchMappingAlt {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Same contents as MediaTypeSwitchMapping. Ordinals are read at class load, so reordering
        // MediaType needs no edit here.
        int[] mapping = new int[MediaType.values().length];
        try {
            mapping[MediaType.TEXT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[MediaType.IMAGE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[MediaType.VIDEO.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
