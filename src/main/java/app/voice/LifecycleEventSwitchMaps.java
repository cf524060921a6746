/*
 * Fills, once at class load, an ordinal-indexed table that gives ON_PAUSE case 1 and ON_STOP case
 * 2; every other lifecycle event maps to 0.
 */
package app.voice;

import androidx.lifecycle.Lifecycle;

public abstract class LifecycleEventSwitchMaps {
    // Ordinal lookup table for switches over Lifecycle.Event
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] eventMap = new int[Lifecycle.Event.values().length];
        try {
            eventMap[Lifecycle.Event.ON_PAUSE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            eventMap[Lifecycle.Event.ON_STOP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = eventMap;
    }
}
