/*
 * Cleanup handle for a Compose disposable effect: dispose() removes the stored lifecycle observer
 * from the back-stack entry's lifecycle.
 */
package app.support;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.navigation.NavBackStackEntry;

public final class BackStackObserverDisposable implements DisposableEffectResult {
    final NavBackStackEntry backStackEntry;
    final LifecycleEventObserver observer;

    public BackStackObserverDisposable(NavBackStackEntry backStackEntry, LifecycleEventObserver observer) {
        this.backStackEntry = backStackEntry;
        this.observer = observer;
    }

    @Override
    public final void dispose() {
        // The lifecycle is looked up again at dispose time.
        this.backStackEntry.getLifecycle().removeObserver(this.observer);
    }
}
