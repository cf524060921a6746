/*
 * Pairs a preference with the observer registered on it, so a DisposableEffect can remove that
 * observer when it is disposed.
 */
package app.navigation;

import androidx.compose.runtime.DisposableEffectResult;
import prefs.Pref;
import prefs.PrefValue;
import prefs.StateObserver;

public final class ObserverDisposable implements DisposableEffectResult {
    final Pref pref;
    final StateObserver observer;

    /**
     * Takes a StateTransformObserver but stores it only as a StateObserver.
     */
    public ObserverDisposable(final Pref pref, final StateTransformObserver stateTransformObserver) {
        this.pref = pref;
        this.observer = stateTransformObserver;
    }

    // Stops observing the preference when the effect leaves the composition.
    public final void dispose() {
        // The pref is cast to PrefValue for removal, so it must be a PrefValue at dispose time or
        // a ClassCastException is thrown.
        final Pref pref = this.pref;
        final StateObserver stateObserver = this.observer;
        ((PrefValue) pref).removeObserver(stateObserver);
    }
}
