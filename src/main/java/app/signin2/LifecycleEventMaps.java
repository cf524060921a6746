/*
 * Lookup table that turns a Lifecycle.Event into a case number for switch statements: ON_PAUSE 1,
 * ON_STOP 2, ON_START 3 and ON_RESUME 4. Every other event stays 0 and so reaches a switch's
 * default branch.
 */
package app.signin2;

import androidx.lifecycle.Lifecycle;

public abstract class LifecycleEventMaps {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] eventMapping = new int[Lifecycle.Event.values().length];
        // Each entry sits in its own try, so a constant missing from the runtime Lifecycle library
        // leaves only that slot at 0 instead of failing class initialization.
        try {
            eventMapping[Lifecycle.Event.ON_PAUSE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            eventMapping[Lifecycle.Event.ON_STOP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            eventMapping[Lifecycle.Event.ON_START.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            eventMapping[Lifecycle.Event.ON_RESUME.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = eventMapping;
    }
}
