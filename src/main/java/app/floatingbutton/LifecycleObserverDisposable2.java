/*
 * Compose DisposableEffect result that, when the effect is disposed, detaches a lifecycle observer
 * from its owner and then releases an ExoPlayer. The owner and observer passed in must be the pair
 * that was registered, because removeObserver is called on that same owner's lifecycle.
 */
package app.floatingbutton;

import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.media3.exoplayer.ExoPlayer;

import androidx.compose.runtime.DisposableEffectResult;

public final class LifecycleObserverDisposable2 implements DisposableEffectResult {

    final ExoPlayer exoPlayer;
    final LifecycleEventObserver observer;
    final LifecycleOwner lifecycleOwner;

    public LifecycleObserverDisposable2(LifecycleOwner lifecycleOwner, PermissionLifecycleObserver permissionLifecycleObserver, ExoPlayer exoPlayer) {
        this.lifecycleOwner = lifecycleOwner;
        this.observer = permissionLifecycleObserver;
        this.exoPlayer = exoPlayer;
    }

    /**
     * Removes the observer before releasing the player, so this owner delivers no further
     * lifecycle events to it.
     */
    @Override
    public final void dispose() {
        this.lifecycleOwner.getLifecycle().removeObserver(this.observer);
        this.exoPlayer.release();
    }
}
