/*
 * Maps Unicode scripts to case numbers 1 through 7, for HAN, HIRAGANA, KATAKANA, THAI, LAO, KHMER
 * and MYANMAR in that order, and leaves every other script at 0.
 */
package app.handwriting;

public abstract class ScriptSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Sized to the scripts the running Java library defines and indexed by ordinal.
        final int[] mapping = new int[Character.UnicodeScript.values().length];
        // Each entry sits in its own try, so a constant absent at run time leaves only that slot
        // at 0.
        try {
            mapping[Character.UnicodeScript.HAN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Character.UnicodeScript.HIRAGANA.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Character.UnicodeScript.KATAKANA.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Character.UnicodeScript.THAI.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Character.UnicodeScript.LAO.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Character.UnicodeScript.KHMER.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Character.UnicodeScript.MYANMAR.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
