package app.navigation;

import app.subtype.LocaleSource;
import app.subtype.Subtype;
import prefs.Pref;
import app.facebook.FacebookMeGraphHandler;
import util.HashUtils;

/**
 * Localization preferences. The key strings are the persisted names, so renaming a key leaves
 * values saved under the old name unread.
 */
public final class LocalizationPrefs {
    final AppPrefs appPrefs;
    private final Pref displayLanguageNamesIn;
    private final Pref activeSubtypeId;
    private final Pref subtypes;
    private final Pref turkishQLayoutMigrated;
    private final Pref subtypeUpgradesDone;

    public LocalizationPrefs(final AppPrefs appPrefs) {
        this.appPrefs = appPrefs;
        this.displayLanguageNamesIn = appPrefs.customPref("localization__display_language_names_in", LocaleSource.SYSTEM_LOCALE, new FacebookMeGraphHandler(12));
        // Defaults to the id of Subtype.getDefault().
        this.activeSubtypeId = AppPrefs.longPref(appPrefs, "localization__active_subtype_id", Subtype.getDefault().getId());
        // Stored as a string. The default "[]" stands for no subtypes.
        this.subtypes = AppPrefs.stringPref(appPrefs, "localization__subtypes", "[]");
        // Starts false until set.
        this.turkishQLayoutMigrated = HashUtils.booleanPref(appPrefs, "localization__turkish_q_layout_migrated", false);
        // Counter that starts at 0.
        this.subtypeUpgradesDone = AppPrefs.intPref(appPrefs, "localization__subtype_upgrades_done", 0);
    }

    public final Pref getActiveSubtypeId() {
        return this.activeSubtypeId;
    }

    public final Pref getDisplayLanguageNamesIn() {
        return this.displayLanguageNamesIn;
    }

    public final Pref getSubtypeUpgradesDone() {
        return this.subtypeUpgradesDone;
    }

    public final Pref getSubtypes() {
        return this.subtypes;
    }

    public final Pref getTurkishQLayoutMigrated() {
        return this.turkishQLayoutMigrated;
    }
}
