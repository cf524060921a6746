/*
 * Builds two ordinal tables: LayoutType SYMBOLS 1 and SYMBOLS2 2, then KeyType CHARACTER 1 and
 * NUMERIC 2. Every other ordinal stays 0.
 */
package app.currency;

import app.keyboard.KeyType;

public abstract class KeyTypeSwitchMapping {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;

    static {
        int[] iArr = new int[LayoutType.values().length];
        // A NoSuchFieldError from a constant missing at runtime is swallowed and leaves that slot
        // at 0.
        try {
            iArr[LayoutType.SYMBOLS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[LayoutType.SYMBOLS2.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        $EnumSwitchMapping$0 = iArr;
        int[] iArr2 = new int[KeyType.values().length];
        try {
            iArr2[KeyType.CHARACTER.ordinal()] = 1;
        } catch (NoSuchFieldError e3) {
        }
        try {
            iArr2[KeyType.NUMERIC.ordinal()] = 2;
        } catch (NoSuchFieldError e4) {
        }
        $EnumSwitchMapping$1 = iArr2;
    }
}
