/*
 * Maps Lifecycle.Event ordinals to switch labels: ON_RESUME to 1, ON_PAUSE to 2, and every other
 * event to 0. Each store is guarded, so a constant missing at run time leaves its slot at 0
 * instead of failing class setup.
 */
package app.editor.compose;

import androidx.lifecycle.Lifecycle;

public abstract class ClipMatcher {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[Lifecycle.Event.values().length];
        try {
            mapping[Lifecycle.Event.ON_RESUME.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Lifecycle.Event.ON_PAUSE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
