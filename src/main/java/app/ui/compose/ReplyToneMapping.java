/*
 * Assigns switch labels 1, 2 and 3 to POSITIVE, NEGATIVE and NEUTRAL by ordinal. A tone with no
 * entry here keeps the array default of 0.
 */
package app.ui.compose;

// Ordinal lookup table for when-expressions over ReplyTone.
public abstract class ReplyToneMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[ReplyTone.values().length];
        // NoSuchFieldError is swallowed so that a ReplyTone lacking one of these constants at
        // runtime leaves that slot 0 instead of failing initialization.
        try {
            mapping[ReplyTone.POSITIVE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ReplyTone.NEGATIVE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ReplyTone.NEUTRAL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
