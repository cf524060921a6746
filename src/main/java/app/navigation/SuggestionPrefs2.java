package app.navigation;

import datastore.BooleanPref;
import datastore.Pref;
import util.PrefFactory;

public final class SuggestionPrefs2 {
    final AppPrefs appPrefs;
    private final Pref enableSystemUserDictionary;
    private final Pref enableFlorisUserDictionary;

    public SuggestionPrefs2(AppPrefs appPrefs) {
        this.appPrefs = appPrefs;
        // Built and registered by hand, unlike the second pref. Both user-dictionary options
        // default to on.
        BooleanPref systemDictionaryPref = new BooleanPref(appPrefs, "suggestion__enable_system_user_dictionary", true);
        appPrefs.registerPref(systemDictionaryPref);
        this.enableSystemUserDictionary = systemDictionaryPref;
        this.enableFlorisUserDictionary = PrefFactory.booleanPref(appPrefs, "suggestion__enable_floris_user_dictionary", true);
    }

    public final Pref getEnableFlorisUserDictionary() {
        return enableFlorisUserDictionary;
    }

    public final Pref getEnableSystemUserDictionary() {
        return enableSystemUserDictionary;
    }
}
