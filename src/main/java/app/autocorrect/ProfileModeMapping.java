/*
 * Maps each AutocommitLevel ordinal to a 1-based case number (CONSERVATIVE 1, NORMAL 2, AGGRESSIVE
 * 3), built once at class load. A constant missing at run time leaves its slot at 0.
 */
package app.autocorrect;

public abstract class ProfileModeMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] iArr = new int[AutocommitLevel.values().length];
        try {
            iArr[AutocommitLevel.CONSERVATIVE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[AutocommitLevel.NORMAL.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            iArr[AutocommitLevel.AGGRESSIVE.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
        $EnumSwitchMapping$0 = iArr;
    }
}
