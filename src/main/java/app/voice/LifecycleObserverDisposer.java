/*
 * Effect cleanup that detaches one observer from a LifecycleOwner's lifecycle when dispose runs.
 */
package app.voice;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import app.support.LifecycleEventHandler;

public final class LifecycleObserverDisposer implements DisposableEffectResult {
    final LifecycleOwner lifecycleOwner;
    final LifecycleEventObserver observer;

    public LifecycleObserverDisposer(LifecycleOwner lifecycle, LifecycleEventHandler handler) {
        this.lifecycleOwner = lifecycle;
        this.observer = handler;
    }

    @Override
    public void dispose() {
        // The lifecycle is looked up at dispose time. Only this observer is removed, so it must be
        // the same one that was added; other observers stay registered.
        this.lifecycleOwner.getLifecycle().removeObserver(this.observer);
    }
}
