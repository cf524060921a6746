/*
 * Builds a table from ReplyTone ordinals to case numbers 1, 2 and 3 for POSITIVE, NEGATIVE and
 * NEUTRAL; any other slot stays 0.
 */
package app.chatprompt;

import app.ui.compose.ReplyTone;

/** Switch map over {@link ReplyTone} ordinals. */
public abstract class DialogButtonTypeMap {

    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[ReplyTone.values().length];
        // Each entry is guarded on its own, so a NoSuchFieldError drops only that mapping.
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
