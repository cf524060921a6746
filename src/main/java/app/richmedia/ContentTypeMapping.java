/*
 * Builds a table from each ContentType ordinal to a switch case number: 1 for EMOJI, 2 for GIF and
 * 3 for STICKER.
 */
package app.richmedia;

public abstract class ContentTypeMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[ContentType.values().length];
        // Each assignment has its own try, so a constant missing at run time raises
        // NoSuchFieldError, which is caught and leaves that slot at 0 while the others are still
        // filled.
        try {
            mapping[ContentType.EMOJI.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[ContentType.GIF.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[ContentType.STICKER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
