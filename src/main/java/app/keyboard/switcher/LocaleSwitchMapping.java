/*
 * Maps LocaleVariant ordinals to case numbers: SYSTEM_LOCALE to 1, NATIVE_LOCALE to 2, every other
 * variant to 0. Each write is guarded, so a missing constant leaves its slot 0.
 */
package app.keyboard.switcher;

import app.subtype.LocaleVariant;

public abstract class LocaleSwitchMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] iArr = new int[LocaleVariant.values().length];
        try {
            iArr[LocaleVariant.SYSTEM_LOCALE.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[LocaleVariant.NATIVE_LOCALE.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        $EnumSwitchMapping$0 = iArr;
    }
}
