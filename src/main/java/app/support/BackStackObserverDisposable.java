package app.support;

import androidx.lifecycle.LifecycleEventObserver;

import composition.Disposable;

import app.nav.BackStackEntry;

/**
 * On dispose, removes the stored observer from the back-stack entry's lifecycle.
 */
public final class BackStackObserverDisposable implements Disposable {
    final BackStackEntry backStackEntry;
    final LifecycleEventObserver observer;

    public BackStackObserverDisposable(BackStackEntry backStackEntry, BackStackEntryObserver observer) {
        this.backStackEntry = backStackEntry;
        this.observer = observer;
    }

    @Override
    public final void dispose() {
        this.backStackEntry.lifecycleHolder.lifecycle.removeObserver(this.observer);
    }
}
