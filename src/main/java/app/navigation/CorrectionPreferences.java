/*
 * Provides five on/off text-correction settings, each a PreferenceData<Boolean> created from
 * appPrefs in the constructor under a "correction__" key and returned unchanged by its getter.
 * Auto-capitalization, double-space period and next-sentence completion start on; auto-space
 * punctuation and remembering caps lock start off.
 */
package app.navigation;

import dev.patrickgold.jetpref.datastore.model.BooleanPreferenceData;
import dev.patrickgold.jetpref.datastore.model.PreferenceData;


/**
 * Preferences related to text correction
 */
public final class CorrectionPreferences {
    final AppPrefs appPrefs;

    public CorrectionPreferences(AppPrefs appPrefs) {
        this.appPrefs = appPrefs;
        // autoCapitalization is built as a BooleanPreferenceData and registered with appPrefs
        // directly, then stored under the wider PreferenceData type; the other four entries use
        // AppPrefs.booleanPref.
        BooleanPreferenceData autoCapitalizationPref = new BooleanPreferenceData(appPrefs,
                "correction__auto_capitalization", true);
        appPrefs.register(autoCapitalizationPref);
        autoCapitalization = autoCapitalizationPref;
        autoSpacePunctuation = AppPrefs.booleanPref(appPrefs, "correction__auto_space_punctuation", false);
        doubleSpacePeriod = AppPrefs.booleanPref(appPrefs, "correction__double_space_period", true);
        rememberCapsLockState = AppPrefs.booleanPref(appPrefs, "correction__remember_caps_lock_state", false);
        nextSentenceCompletion = AppPrefs.booleanPref(appPrefs, "correction__next_sentence_completion", true);
    }

    /**
     * Refers to the same object registered in the constructor, so changes made through the getter
     * act on the registered preference.
     */
    private final PreferenceData<Boolean> autoCapitalization;

    public final PreferenceData<Boolean> getAutoCapitalization() {
        return this.autoCapitalization;
    }

    private final PreferenceData<Boolean> autoSpacePunctuation;

    public final PreferenceData<Boolean> getAutoSpacePunctuation() {
        return this.autoSpacePunctuation;
    }

    private final PreferenceData<Boolean> doubleSpacePeriod;

    public final PreferenceData<Boolean> getDoubleSpacePeriod() {
        return this.doubleSpacePeriod;
    }

    private final PreferenceData<Boolean> rememberCapsLockState;

    public final PreferenceData<Boolean> getRememberCapsLockState() {
        return this.rememberCapsLockState;
    }

    private final PreferenceData<Boolean> nextSentenceCompletion;

    public final PreferenceData<Boolean> getNextSentenceCompletion() {
        return this.nextSentenceCompletion;
    }

}
