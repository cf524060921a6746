/*
 * Lookup table from Lifecycle.Event ordinals to switch labels: ON_STOP maps to 1, ON_START to 2,
 * and every other event stays 0. Each entry has its own guard, so a missing constant leaves its
 * slot at 0.
 */
package app.theme2;

import androidx.lifecycle.Lifecycle;

public abstract class LifecycleEventMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] lifecycleEventMappingArray = new int[Lifecycle.Event.values().length];
        try {
            lifecycleEventMappingArray[Lifecycle.Event.ON_STOP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            lifecycleEventMappingArray[Lifecycle.Event.ON_START.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = lifecycleEventMappingArray;
    }
}
