/*
 * Groups two boolean preferences under write_anywhere__ keys, both defaulting to false and
 * registered on the shared AppPrefs model during construction.
 */
package app.navigation;

import dev.patrickgold.jetpref.datastore.model.BooleanPreferenceData;
import dev.patrickgold.jetpref.datastore.model.PreferenceData;


public final class RenneBexPrefs {
    final AppPrefs appPrefs;
    private final PreferenceData<Boolean> userEnabled;
    private final PreferenceData<Boolean> chipTappedOnce;

    public RenneBexPrefs(AppPrefs appPrefs) {
        this.appPrefs = appPrefs;
        appPrefs.getClass();
        // Built and registered inline, with the same effect as the AppPrefs.booleanPref call used
        // for the second entry.
        BooleanPreferenceData traceableQueuePref = new BooleanPreferenceData(appPrefs, "write_anywhere__user_enabled", false);
        appPrefs.register(traceableQueuePref);
        this.userEnabled = traceableQueuePref;
        this.chipTappedOnce = AppPrefs.booleanPref(appPrefs, "write_anywhere__chip_tapped_once", false);
    }

    public final PreferenceData<Boolean> getChipTappedOnce() {
        return this.chipTappedOnce;
    }

    public final PreferenceData<Boolean> getUserEnabled() {
        return this.userEnabled;
    }
}
