/*
 * Compose effect cleanup that removes a LifecycleStateObserver from its owner's lifecycle when the
 * effect is disposed.
 */
package app.signin2;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.ui.compose.LifecycleStateObserver;

public final class LifecycleObserverDisposable implements DisposableEffectResult {
    final LifecycleOwner lifecycleOwner;
    final LifecycleEventObserver observer;


    public LifecycleObserverDisposable(LifecycleOwner lifecycleOwner, LifecycleStateObserver inner) {
        this.lifecycleOwner = lifecycleOwner;
        this.observer = inner;
    }

    @Override
    public final void dispose() {
        // The lifecycle is fetched from the owner at dispose time rather than captured at
        // construction.
        this.lifecycleOwner.getLifecycle().removeObserver(this.observer);
    }
}
