/*
 * Compose disposable-effect result that removes one observer from one preference when disposed. It
 * keeps the same observer instance it was given, so removeObserver receives exactly that object
 * and not a rebuilt one.
 */
package app.navigation;

import androidx.compose.runtime.DisposableEffectResult;
import dev.patrickgold.jetpref.datastore.model.PreferenceData;
import dev.patrickgold.jetpref.datastore.model.PreferenceObserver;

public final class PrefObserverDisposable implements DisposableEffectResult {
    final PreferenceData pref;
    final PreferenceObserver observer;

    /**
     * The percent observer is held as a plain PreferenceObserver.
     */
    public PrefObserverDisposable(PreferenceData pref, PercentStateListener percentStateListener) {
        this.pref = pref;
        this.observer = percentStateListener;
    }

    @Override
    public final void dispose() {
        this.pref.removeObserver(this.observer);
    }
}
