package app.ui.compose;

import androidx.lifecycle.Lifecycle;

// Ordinal lookup table for when-expressions over Lifecycle.Event.
public abstract class LifecycleEventMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Sized to every event ordinal; events that are not listed, or are missing at runtime,
        // stay 0 and match no case.
        int[] is = new int[Lifecycle.Event.values().length];
        try {
            is[Lifecycle.Event.ON_PAUSE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[Lifecycle.Event.ON_STOP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = is;
    }
}
