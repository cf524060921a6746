/*
 * Lookup tables that turn enum ordinals into switch case numbers: UserRole.DEVELOPER maps to 1,
 * DisplayColorsAs.HEX8 to 1 and RGBA to 2, and every other constant keeps 0.
 */
package app.theme2;

import com.syrono.ai.keyboard.app.home.theme.DisplayColorsAs;

import style.rules.UserRole;

public abstract class ColorFormatSwitchMap {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;

    static {
        int[] iArr = new int[UserRole.values().length];
        // Each assignment has its own try, so a constant missing at run time only leaves its slot
        // at 0.
        try {
            iArr[UserRole.DEVELOPER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = iArr;
        int[] iArr2 = new int[DisplayColorsAs.values().length];
        try {
            iArr2[DisplayColorsAs.HEX8.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            iArr2[DisplayColorsAs.RGBA.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$1 = iArr2;
    }
}
