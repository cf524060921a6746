/*
 * Disposable effect result that removes a stored observer from its owner's lifecycle when
 * disposed. The constructor accepts a PermissionLifecycleObserver specifically but keeps it as the
 * general LifecycleEventObserver type. That type is all removeObserver needs.
 */
package app.floatingbutton;

import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import androidx.compose.runtime.DisposableEffectResult;

public final class LifecycleObserverDisposable implements DisposableEffectResult {
    final LifecycleOwner lifecycleOwner;
    final LifecycleEventObserver observer;

    public LifecycleObserverDisposable(LifecycleOwner lifecycleOwner, PermissionLifecycleObserver lifecycleEventObserver) {
        super();
        this.lifecycleOwner = lifecycleOwner;
        this.observer = lifecycleEventObserver;
    }

    @Override
    public final void dispose() {
        // The lifecycle is fetched again at dispose time instead of being cached at construction.
        this.lifecycleOwner.getLifecycle().removeObserver(this.observer);
    }
}
