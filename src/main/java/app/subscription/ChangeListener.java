/*
 * Reacts to a state change in one of two ways chosen by kind. Kind 0 hands an "offer_handling" run
 * over four offer and handling prefs to DatastoreLoadGuard3. Any other kind passes the new Boolean
 * to OfferManager.setOfferShownOnBackPress.
 */
package app.subscription;

import app.navigation.DatastoreLoadGuard3;
import app.navigation.LambdaAdapter;

import prefs.Pref;
import prefs.StateObserver;

public final class ChangeListener implements StateObserver {
    public final int kind;
    public final OfferManager owner;

    public ChangeListener(OfferManager offerManager, int i) {
        this.kind = i;
        this.owner = offerManager;
    }

    @Override
    public final void onChanged(Object obj) {
        OfferManager offerManager = this.owner;
        switch (this.kind) {
            case 0:
                ((Number) obj).intValue();
                DatastoreLoadGuard3.INSTANCE.runWhenSettled("offer_handling", new Pref[]{offerManager.getPrefs().offerPrefs().offerPref(), offerManager.getPrefs().offerPrefs().offerStatePref(), offerManager.getPrefs().handlingPrefs().handlingPref(), offerManager.getPrefs().handlingPrefs().handlingStatePref()}, new LambdaAdapter(offerManager, 26));
                return;
            default:
                OfferManager.setOfferShownOnBackPress(offerManager, (Boolean) obj);
                return;
        }
    }
}
