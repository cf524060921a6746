/*
 * Serves as the result of a Compose DisposableEffect, holding a LifecycleOwner and a
 * LifecycleStateObserver given at construction. dispose removes that observer from the owner's
 * current Lifecycle. It never adds the observer itself, so removal only has an effect if the same
 * instance was registered earlier.
 */
package app.home;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import app.ui.compose.LifecycleStateObserver;

public final class LifecycleObserverDisposable implements DisposableEffectResult {
    final LifecycleOwner lifecycleOwner;
    final LifecycleEventObserver observer;

    public LifecycleObserverDisposable(LifecycleOwner lifecycleOwner, LifecycleStateObserver lifecycleStateObserver) {
        this.lifecycleOwner = lifecycleOwner;
        this.observer = lifecycleStateObserver;
    }

    @Override // androidx.compose.runtime.DisposableEffectResult
    public final void dispose() {
        this.lifecycleOwner.getLifecycle().removeObserver(this.observer);
    }
}
