package app.theme;

import app.navigation.ThemeMode;

/** Maps theme mode constants to the case indices used by switches over them. */
public abstract class ThemeModeMapping {
    /**
     * Indexed by ThemeMode ordinal. LIGHT maps to case 1, DARK to case 2, and any other constant
     * stays 0.
     */
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[ThemeMode.values().length];
        // If a constant is absent at run time, NoSuchFieldError is swallowed and its slot keeps
        // the default 0.
        try {
            mapping[ThemeMode.LIGHT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ThemeMode.DARK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
