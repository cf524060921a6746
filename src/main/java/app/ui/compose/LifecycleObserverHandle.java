/*
 * Disposal handle for a Compose DisposableEffect. When the effect is disposed, it removes the
 * stored observer from the stored owner's lifecycle.
 */
package app.ui.compose;

import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleObserverHandle implements androidx.compose.runtime.DisposableEffectResult {
    final LifecycleOwner owner;
    final LifecycleEventObserver observer;

    public LifecycleObserverHandle(LifecycleOwner owner, LifecycleEventObserver observer) {
        this.owner = owner;
        this.observer = observer;
    }

    @Override
    public final void dispose() {
        // The lifecycle is looked up at dispose time, not cached, so removal targets the owner's
        // lifecycle as it is at that moment.
        this.owner.getLifecycle().removeObserver(this.observer);
    }
}
