/*
 * Maps each WordMode ordinal to a 1-based case number, ADD_WORD to 1 and EDIT_WORD to 2; if a
 * constant is missing at run time its entry stays 0, because NoSuchFieldError is caught.
 */
package app.dictionary.ui;

public abstract class WordModeMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[WordMode.values().length];
        try {
            mapping[WordMode.ADD_WORD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[WordMode.EDIT_WORD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }

    public WordModeMappings() {}
}
