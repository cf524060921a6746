/*
 * Maps DisplayLanguageMode ordinals: SYSTEM_LOCALE to 1 and NATIVE_LOCALE to 2. Other modes stay
 * 0, and a missing constant is skipped.
 */
package app.currency;

import app.locale.DisplayLanguageMode;

public abstract class LocaleSwitchMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] iArr = new int[DisplayLanguageMode.values().length];
        try {
            iArr[DisplayLanguageMode.SYSTEM_LOCALE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[DisplayLanguageMode.NATIVE_LOCALE.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        $EnumSwitchMapping$0 = iArr;
    }
}
