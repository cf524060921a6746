/*
 * Builds a table that maps ImeAction ordinals to case numbers: DONE 1, GO 2, NEXT 3, PREVIOUS 4,
 * SEND 5. Any other ordinal stays 0.
 */
package app.currency;

import editor.ImeAction;

public abstract class ImeActionMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] iArr = new int[ImeAction.values().length];
        // If a constant is missing from the runtime enum, the NoSuchFieldError is swallowed, so
        // the table still loads with that slot left at 0.
        try {
            iArr[ImeAction.DONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[ImeAction.GO.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            iArr[ImeAction.NEXT.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            iArr[ImeAction.PREVIOUS.ordinal()] = 4;
        } catch (NoSuchFieldError e4) {
        }
        try {
            iArr[ImeAction.SEND.ordinal()] = 5;
        } catch (NoSuchFieldError e5) {
        }
        $EnumSwitchMapping$0 = iArr;
    }
}
