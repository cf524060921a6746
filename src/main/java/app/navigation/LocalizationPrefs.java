/*
 * Declares localization preferences from AppPrefs: how language names are shown, the active
 * subtype id, the subtype list stored as a string, and two migration markers. Each is built once
 * with its key and default and exposed by a getter.
 */
package app.navigation;

import dev.patrickgold.jetpref.datastore.model.PreferenceData;

import app.subtype.LocaleSource;
import app.subtype.Subtype;

public final class LocalizationPrefs {
    final AppPrefs appPrefs;
    private final PreferenceData<LocaleSource> displayLanguageNamesIn;
    private final PreferenceData<Long> activeSubtypeId;
    private final PreferenceData<String> subtypes;
    private final PreferenceData<Boolean> turkishQLayoutMigrated;
    private final PreferenceData<Integer> subtypeUpgradesDone;

    public LocalizationPrefs(final AppPrefs appPrefs) {
        this.appPrefs = appPrefs;
        this.displayLanguageNamesIn = appPrefs.enumPreference("localization__display_language_names_in", LocaleSource.SYSTEM_LOCALE);
        // The default id comes from Subtype.getDefault() at construction time.
        this.activeSubtypeId = AppPrefs.longPref(appPrefs, "localization__active_subtype_id", Subtype.getDefault().getId());
        // The subtype list is a string whose default is "[]".
        this.subtypes = AppPrefs.stringPref(appPrefs, "localization__subtypes", "[]");
        // Stays false until the migration is recorded.
        this.turkishQLayoutMigrated = AppPrefs.booleanPref(appPrefs, "localization__turkish_q_layout_migrated", false);
        // The upgrade counter starts at 0.
        this.subtypeUpgradesDone = AppPrefs.intPref(appPrefs, "localization__subtype_upgrades_done", 0);
    }

    public final PreferenceData<Long> getActiveSubtypeId() {
        return this.activeSubtypeId;
    }

    public final PreferenceData<LocaleSource> getDisplayLanguageNamesIn() {
        return this.displayLanguageNamesIn;
    }

    public final PreferenceData<Integer> getSubtypeUpgradesDone() {
        return this.subtypeUpgradesDone;
    }

    public final PreferenceData<String> getSubtypes() {
        return this.subtypes;
    }

    public final PreferenceData<Boolean> getTurkishQLayoutMigrated() {
        return this.turkishQLayoutMigrated;
    }
}
