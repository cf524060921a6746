package app.theme2;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Dispose hook that unregisters a FileWatchObserver from the given owner's lifecycle. Without this
 * call the observer would stay registered and keep getting lifecycle events after the effect ends.
 */
public final class LifecycleRemovalDisposable implements DisposableEffectResult {
    final LifecycleEventObserver $observer$inlined;
    final LifecycleOwner $lifecycleOwner$inlined;

    public LifecycleRemovalDisposable(LifecycleOwner lifecycleOwner, FileWatchObserver fileWatchObserver) {
        this.$lifecycleOwner$inlined = lifecycleOwner;
        this.$observer$inlined = fileWatchObserver;
    }

    @Override // androidx.compose.runtime.DisposableEffectResult
    public final void dispose() {
        this.$lifecycleOwner$inlined.getLifecycle().removeObserver(this.$observer$inlined);
    }
}
