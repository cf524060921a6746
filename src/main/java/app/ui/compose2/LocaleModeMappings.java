/*
 * Lookup table from LocaleSource ordinal to a switch case number: SYSTEM_LOCALE gives 1 and
 * NATIVE_LOCALE gives 2. It is built once at class load, and any slot left unset stays 0.
 */
package app.ui.compose2;

import app.subtype.LocaleSource;

public abstract class LocaleModeMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[LocaleSource.values().length];
        // tolerate constants missing from the enum at runtime
        try {
            mapping[LocaleSource.SYSTEM_LOCALE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[LocaleSource.NATIVE_LOCALE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
