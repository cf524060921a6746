package app.navigation;

import datastore.Pref;
import datastore.PrefValue;
import datastore.StateObserver;
import effects.Disposable;

public final class PrefObserverDisposable implements Disposable {
    final Pref pref;
    final StateObserver observer;

    /**
     * The percent observer is held as a plain StateObserver.
     */
    public PrefObserverDisposable(Pref pref, PercentStateObserver percentStateObserver) {
        this.pref = pref;
        this.observer = percentStateObserver;
    }

    @Override
    public final void dispose() {
        // Throws ClassCastException if the pref is not a PrefValue.
        Pref pref = this.pref;
        StateObserver stateObserver = this.observer;
        ((PrefValue) pref).removeObserver(stateObserver);
    }
}
