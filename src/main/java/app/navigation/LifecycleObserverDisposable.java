/*
 * Detaches one lifecycle observer from its owner's lifecycle when disposed. The CompletedWord
 * argument is stored directly as that LifecycleEventObserver, which compiles only if CompletedWord
 * implements it.
 */
package app.navigation;

import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import effects.Disposable;

public final class LifecycleObserverDisposable implements Disposable {
    final LifecycleOwner lifecycleOwner;
    final LifecycleEventObserver observer;

    public LifecycleObserverDisposable(LifecycleOwner lifecycleOwner, CompletedWord completedWord) {
        this.lifecycleOwner = lifecycleOwner;
        this.observer = completedWord;
    }

    @Override
    public final void dispose() {
        this.lifecycleOwner.getLifecycle().removeObserver(this.observer);
    }
}
