package app.sync2;

import media.MediaType;

// Ordinal lookup table used by switches over MediaType.
public abstract class MediaTypeSwitchMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[MediaType.values().length];
        try {
            // TEXT, IMAGE and VIDEO map to 1, 2 and 3. Any other constant keeps 0, and a missing
            // one is skipped.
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
