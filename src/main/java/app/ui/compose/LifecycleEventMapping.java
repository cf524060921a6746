/*
 * Maps Lifecycle.Event ordinals to switch labels: ON_PAUSE to 1, ON_STOP to 2, and every other
 * event to the array's default of 0.
 */
package app.ui.compose;

import androidx.lifecycle.Lifecycle;

// Ordinal lookup table for when-expressions over Lifecycle.Event.
public abstract class LifecycleEventMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[Lifecycle.Event.values().length];
        // Catching NoSuchFieldError means a lifecycle library without this constant leaves its
        // slot at 0 instead of failing class initialization.
        try {
            mapping[Lifecycle.Event.ON_PAUSE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Lifecycle.Event.ON_STOP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
