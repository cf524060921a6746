/*
 * Maps each ClipTimeRange ordinal to a fixed case number from 1 to 5, so code can switch on the
 * enum by position.
 */
package app.clipboard2;

public abstract class ClipTimeMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[ClipTimeRange.values().length];
        // Each slot is set inside its own guard, so a missing constant leaves its slot at 0
        // without failing the static initializer. NOW maps to 4 even though it is declared first.
        try {
            mapping[ClipTimeRange.HISTORY_OFF.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ClipTimeRange.NOT_OPEN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ClipTimeRange.BLANK.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ClipTimeRange.NOW.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ClipTimeRange.WHEN_OPEN.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
