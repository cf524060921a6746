/*
 * Switch table that gives SELECT_DAY, SELECT_NIGHT and MANAGE the case numbers 1, 2 and 3. Any
 * other ThemeModeAction ordinal keeps the default 0, and so does a constant missing at run time.
 */
package app.theme2;

public abstract class ThemeModeSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] iArr = new int[ThemeModeAction.values().length];
        try {
            iArr[ThemeModeAction.SELECT_DAY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[ThemeModeAction.SELECT_NIGHT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[ThemeModeAction.MANAGE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = iArr;
    }
}
