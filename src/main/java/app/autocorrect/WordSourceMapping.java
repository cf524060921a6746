/*
 * Maps WordSource ordinals to 1-based case numbers (ADDED_FROM_DICTIONARY 1, ADDED_FROM_SUGGESTION
 * 2, TYPED 3), built once at class load. A constant missing at run time leaves its slot at 0.
 */
package app.autocorrect;

import app.dictionary.WordSource;

public abstract class WordSourceMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] iArr = new int[WordSource.values().length];
        try {
            iArr[WordSource.ADDED_FROM_DICTIONARY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[WordSource.ADDED_FROM_SUGGESTION.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            iArr[WordSource.TYPED.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
        $EnumSwitchMapping$0 = iArr;
    }
}
