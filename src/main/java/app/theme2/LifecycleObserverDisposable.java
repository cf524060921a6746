/*
 * Disposable effect result that detaches a LifecycleStateObserver from the owner's lifecycle when
 * the effect leaves composition. Owner and observer are fixed at construction, and removal goes
 * through the owner's current Lifecycle.
 */
package app.theme2;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleObserverDisposable implements DisposableEffectResult {
    final LifecycleEventObserver $observer$inlined;
    final LifecycleOwner $lifecycleOwner$inlined;

    public LifecycleObserverDisposable(LifecycleOwner lifecycleOwner, LifecycleStateObserver lifecycleStateObserver) {
        this.$lifecycleOwner$inlined = lifecycleOwner;
        this.$observer$inlined = lifecycleStateObserver;
    }

    @Override // androidx.compose.runtime.DisposableEffectResult
    public final void dispose() {
        this.$lifecycleOwner$inlined.getLifecycle().removeObserver(this.$observer$inlined);
    }
}
