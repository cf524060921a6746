package app.navigation;

import dev.patrickgold.jetpref.datastore.model.PreferenceData;


import app.spelling.LanguageSource;



/**
 * Spell-check preferences. Only languageMode has a getter, but both boolean prefs are still
 * created on construction.
 */
public final class SpellingPrefs {
    final AppPrefs appPrefs;
    private final PreferenceData<LanguageSource> languageMode;
    private final PreferenceData<Boolean> useContacts;
    private final PreferenceData<Boolean> useUdmEntries;

    public SpellingPrefs(AppPrefs appPrefs) {
        this.appPrefs = appPrefs;
        // Stored by constant name. It defaults to using the keyboard subtypes.
        this.languageMode = appPrefs.enumPreference("spelling__language_mode", LanguageSource.USE_KEYBOARD_SUBTYPES);
        this.useContacts = AppPrefs.booleanPref(appPrefs, "spelling__use_contacts", true);
        this.useUdmEntries = AppPrefs.booleanPref(appPrefs, "spelling__use_udm_entries", true);
    }

    public final PreferenceData<LanguageSource> getLanguageMode() {
        return this.languageMode;
    }

    public final PreferenceData<Boolean> getUseContacts() {
        return this.useContacts;
    }

    public final PreferenceData<Boolean> getUseUdmEntries() {
        return this.useUdmEntries;
    }
}
