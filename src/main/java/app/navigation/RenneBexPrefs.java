package app.navigation;

import datastore.BooleanPref;
import datastore.Pref;
import utils.HashUtils;

public final class RenneBexPrefs {
    final AppPrefs appPrefs;
    private final Pref userEnabled;
    private final Pref chipTappedOnce;

    public RenneBexPrefs(AppPrefs appPrefs) {
        this.appPrefs = appPrefs;
        // A null appPrefs fails with NullPointerException here, before any pref is created.
        appPrefs.getClass();
        // This is built and registered directly, the same two steps the AppPrefs helpers perform.
        BooleanPref traceableQueuePref = new BooleanPref(appPrefs, "write_anywhere__user_enabled", false);
        appPrefs.register(traceableQueuePref);
        this.userEnabled = traceableQueuePref;
        this.chipTappedOnce = HashUtils.booleanPref(appPrefs, "write_anywhere__chip_tapped_once", false);
    }

    public final Pref getChipTappedOnce() {
        return this.chipTappedOnce;
    }

    public final Pref getUserEnabled() {
        return this.userEnabled;
    }
}
