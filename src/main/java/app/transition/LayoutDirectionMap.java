/*
 * Builds a lookup from LayoutDirection ordinal to a case number once, when the class loads.
 */
package app.transition;

import androidx.compose.ui.unit.LayoutDirection;

public abstract class LayoutDirectionMap {
    // Switch table indexed by layout direction ordinal
    public static final int[] layoutDirectionSwitchMap;

    static {
        // The array is sized by the enum's value count, so every ordinal is a valid index. Ltr
        // maps to 1, Rtl maps to 2, and any other constant keeps the default 0.
        int[] map = new int[LayoutDirection.values().length];
        map[LayoutDirection.Ltr.ordinal()] = 1;
        map[LayoutDirection.Rtl.ordinal()] = 2;
        layoutDirectionSwitchMap = map;
    }
}
