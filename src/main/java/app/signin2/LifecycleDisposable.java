/*
 * Compose effect cleanup for the login screen's lifecycle hookup. On dispose it first cancels the
 * job held by the WatchdogHolder through LoginScreenKt.cancelPendingJob, then removes the observer
 * from the lifecycle it was added to.
 */
package app.signin2;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

public final class LifecycleDisposable implements DisposableEffectResult {


    public LifecycleDisposable(Lifecycle lifecycle, LoginLifecycleObserver inner, WatchdogHolder watchdogHolder) {
        this.lifecycle = lifecycle;
        this.observer = inner;
        this.watchdog = watchdogHolder;
    }

    final Lifecycle lifecycle;
    final LifecycleEventObserver observer;
    final WatchdogHolder watchdog;

    @Override
    public final void dispose() {
        LoginScreenKt.cancelPendingJob(watchdog);
        lifecycle.removeObserver(observer);
    }
}
