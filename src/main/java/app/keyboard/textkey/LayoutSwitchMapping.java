/*
 * Builds two ordinal-indexed tables. Slots for unlisted constants, or for constants missing at run
 * time, stay 0.
 */
package app.keyboard.textkey;

import app.currency.KeyboardLayout;

import modes.KeyMode;

public abstract class LayoutSwitchMapping {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;

    static {
        // NUMERIC, NUMERIC_ADVANCED, PHONE and PHONE2 map to 1 through 4; CHARACTERS or any other
        // layout reads 0.
        int[] is = new int[KeyboardLayout.values().length];
        try {
            is[KeyboardLayout.NUMERIC.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[KeyboardLayout.NUMERIC_ADVANCED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[KeyboardLayout.PHONE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[KeyboardLayout.PHONE2.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = is;
        // Only KeyMode.NUMERIC is set, to 1; every other mode reads 0.
        int[] is1 = new int[KeyMode.values().length];
        try {
            is1[KeyMode.NUMERIC.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$1 = is1;
    }
}
