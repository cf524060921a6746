/*
 * Undoes a lifecycle registration when dispose is called. It detaches the stored observer from the
 * owner's lifecycle and then sets both the in-composition state and the expanded state to false.
 */
package app.ui.compose;

import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleObserverDisposable implements j0.D_2 {
    final LifecycleOwner $lifecycleOwner;
    final LifecycleEventObserver $observer;
    final j0.W_2 $isInCompositionState;
    final j0.W_2 $expandedState;

    public LifecycleObserverDisposable(LifecycleOwner lifecycleOwner, LifecycleStateObserver lifecycleStateObserver, j0.W_2 mutableState, j0.W_2 mutableState2) {
        this.$lifecycleOwner = lifecycleOwner;
        this.$observer = lifecycleStateObserver;
        this.$isInCompositionState = mutableState;
        this.$expandedState = mutableState2;
    }

    @Override
    public final void dispose() {
        this.$lifecycleOwner.getLifecycle().removeObserver(this.$observer);
        // Both flags end false whatever they held before, so the pair reads false until something
        // sets them again.
        this.$isInCompositionState.setValue(Boolean.FALSE);
        this.$expandedState.setValue(Boolean.FALSE);
    }
}
