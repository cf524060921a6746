/*
 * Ends a lifecycle subscription: dispose removes the stored observer from the stored Lifecycle,
 * undoing only that one registration.
 */
package app.editor.compose;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import j0.DisposableEffectResult;
import app.ui.LifecycleEventAdapter;

public final class PackageWaitContinuation implements DisposableEffectResult {
    final LifecycleEventObserver observer;
    final Lifecycle lifecycle;

    /**
     * The adapter is kept as the LifecycleEventObserver that dispose removes, so it must be the
     * same instance that was added to the lifecycle.
     */
    public PackageWaitContinuation(Lifecycle lifecycle, LifecycleEventAdapter cachedFd) {
        this.lifecycle = lifecycle;
        this.observer = cachedFd;
    }

    @Override
    public final void dispose() {
        this.lifecycle.removeObserver(this.observer);
    }
}
