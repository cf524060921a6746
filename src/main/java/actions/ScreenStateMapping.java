/*
 * Builds a table indexed by ScreenState ordinal in which PERMISSIONS maps to 1, EXPLAINER to 2 and
 * READY to 3, and every other ordinal stays 0. A NoSuchFieldError catch leaves a missing
 * constant's slot at 0.
 */
package actions;

import screen.ScreenState;

public abstract class ScreenStateMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] is = new int[ScreenState.values().length];
        try {
            is[ScreenState.PERMISSIONS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[ScreenState.EXPLAINER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[ScreenState.READY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = is;
    }
}
