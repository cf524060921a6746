/*
 * Holds two user-dictionary switches on the shared AppPrefs, one for the system user dictionary
 * and one under a separate floris key. Both default to true. The getters return the preference
 * objects themselves, so callers read, write and observe values through them.
 */
package app.navigation;

import dev.patrickgold.jetpref.datastore.model.BooleanPreferenceData;
import dev.patrickgold.jetpref.datastore.model.PreferenceData;


public final class SuggestionPrefs2 {
    final AppPrefs appPrefs;
    private final PreferenceData<Boolean> enableSystemUserDictionary;
    private final PreferenceData<Boolean> enableFlorisUserDictionary;

    public SuggestionPrefs2(AppPrefs appPrefs) {
        this.appPrefs = appPrefs;
        // This switch is built as a BooleanPreferenceData and registered on appPrefs by hand
        // instead of via booleanPref. The field is set only after register returns.
        BooleanPreferenceData systemDictionaryPref = new BooleanPreferenceData(appPrefs, "suggestion__enable_system_user_dictionary", true);
        appPrefs.register(systemDictionaryPref);
        this.enableSystemUserDictionary = systemDictionaryPref;
        this.enableFlorisUserDictionary = AppPrefs.booleanPref(appPrefs, "suggestion__enable_floris_user_dictionary", true);
    }

    public final PreferenceData<Boolean> getEnableFlorisUserDictionary() {
        return enableFlorisUserDictionary;
    }

    public final PreferenceData<Boolean> getEnableSystemUserDictionary() {
        return enableSystemUserDictionary;
    }
}
