/*
 * Maps KeyboardMode ordinals to case numbers: CHARACTERS 1, SYMBOLS 2, SYMBOLS2 3. Unlisted modes
 * stay 0, and a missing constant is skipped.
 */
package app.currency;

public abstract class KeyboardLayoutMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] iArr = new int[KeyboardMode.values().length];
        try {
            iArr[KeyboardMode.CHARACTERS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[KeyboardMode.SYMBOLS.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            iArr[KeyboardMode.SYMBOLS2.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
        $EnumSwitchMapping$0 = iArr;
    }
}
