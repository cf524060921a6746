/*
 * Maps SignInMethod ordinals to switch case numbers: GOOGLE_SIGNIN to 1 and NOT_SIGNED_IN to 2. A
 * constant missing at runtime is skipped and its slot stays 0.
 */
package app.dictionary.ui;

import app.backup.SignInMethod;

public abstract class SignInStateMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[SignInMethod.values().length];
        try {
            mapping[SignInMethod.GOOGLE_SIGNIN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[SignInMethod.NOT_SIGNED_IN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
