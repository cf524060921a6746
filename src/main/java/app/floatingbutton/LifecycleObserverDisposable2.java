package app.floatingbutton;

import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.media3.exoplayer.ExoPlayer;

import player.PlayerWrapper;
import runtime.Disposable;

public final class LifecycleObserverDisposable2 implements Disposable {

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
     * lifecycle events to it. The player must be a PlayerWrapper or the cast throws.
     */
    @Override
    public final void dispose() {
        this.lifecycleOwner.getLifecycle().removeObserver(this.observer);
        ((PlayerWrapper) this.exoPlayer).release();
    }
}
