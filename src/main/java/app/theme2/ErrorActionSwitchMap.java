/*
 * Switch table that maps each ErrorAction ordinal to case numbers 1 to 4 in declaration order,
 * from APPLY as 1 to IGNORE as 4.
 */
package app.theme2;

public abstract class ErrorActionSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] iArr = new int[ErrorAction.values().length];
        // Each slot has its own try, so a constant missing at run time leaves only its own slot at
        // 0.
        try {
            iArr[ErrorAction.APPLY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[ErrorAction.SHOW_DOWNLOAD_ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[ErrorAction.SHOW_GENERIC_ERROR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[ErrorAction.IGNORE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = iArr;
    }
}
