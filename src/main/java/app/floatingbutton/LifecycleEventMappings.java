package app.floatingbutton;

import androidx.lifecycle.Lifecycle;

public abstract class LifecycleEventMappings {
    // Maps each lifecycle event ordinal to its switch branch (0 = not handled)
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[Lifecycle.Event.values().length];
        // Catching NoSuchFieldError lets the class load if a constant is absent at run time. That
        // slot then stays 0.
        try {
            mapping[Lifecycle.Event.ON_STOP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Lifecycle.Event.ON_START.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
