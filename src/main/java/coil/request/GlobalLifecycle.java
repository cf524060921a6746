/*
 * A Lifecycle that always reports RESUMED and never changes state, shared through INSTANCE and
 * paired with a GlobalLifecycleOwner. Because no later events are ever sent, removing an observer
 * has nothing to undo and does nothing.
 */
package coil.request;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;

public final class GlobalLifecycle extends Lifecycle {
    public static final GlobalLifecycle INSTANCE = new GlobalLifecycle();
    public static final GlobalLifecycleOwner OWNER = new GlobalLifecycleOwner();

    // Observers are moved straight to the resumed state.
    @Override
    public final void addObserver(LifecycleObserver lifecycleObserver) {
        if (lifecycleObserver instanceof DefaultLifecycleObserver) {
            DefaultLifecycleObserver defaultObserver = (DefaultLifecycleObserver) lifecycleObserver;
            GlobalLifecycleOwner globalLifecycleOwner = OWNER;
            defaultObserver.onCreate(globalLifecycleOwner);
            defaultObserver.onStart(globalLifecycleOwner);
            defaultObserver.onResume(globalLifecycleOwner);
            return;
        }
        // Only DefaultLifecycleObserver can be accepted, because its callbacks are called directly
        // instead of being dispatched as events; any other observer fails with
        // IllegalArgumentException.
        throw new IllegalArgumentException((lifecycleObserver + " must implement androidx.lifecycle.DefaultLifecycleObserver.").toString());
    }

    @Override
    public final void removeObserver(LifecycleObserver lifecycleObserver) {
    }

    @Override
    public final Lifecycle.State getCurrentState() {
        return Lifecycle.State.RESUMED;
    }

    @Override
    public final String toString() {
        return "coil.request.GlobalLifecycle";
    }
}
