package app.navigation;

import datastore.BooleanPref;
import datastore.Pref;
import helpers.PrefFactory;

/**
 * Preferences related to text correction
 */
public final class CorrectionPreferences {
    final AppPrefs appPrefs;

    /**
     * Creates the five correction preferences once. Only autoCapitalization is built and
     * registered with appPrefs by hand.
     */
    public CorrectionPreferences(AppPrefs appPrefs) {
        this.appPrefs = appPrefs;
        BooleanPref autoCapitalizationPref = new BooleanPref(appPrefs,
                "correction__auto_capitalization", true);
        appPrefs.register(autoCapitalizationPref);
        autoCapitalization = autoCapitalizationPref;
        // Off by default. Apart from rememberCapsLockState, every other correction option defaults
        // to on.
        autoSpacePunctuation = PrefFactory.booleanPref(appPrefs, "correction__auto_space_punctuation", false);
        doubleSpacePeriod = PrefFactory.booleanPref(appPrefs, "correction__double_space_period", true);
        rememberCapsLockState = PrefFactory.booleanPref(appPrefs, "correction__remember_caps_lock_state", false);
        // On by default. Each option has its own key, so toggling one never changes another here.
        nextSentenceCompletion = PrefFactory.booleanPref(appPrefs, "correction__next_sentence_completion", true);
    }

    private final Pref autoCapitalization;

    public final Pref getAutoCapitalization() {
        return this.autoCapitalization;
    }

    private final Pref autoSpacePunctuation;

    public final Pref getAutoSpacePunctuation() {
        return this.autoSpacePunctuation;
    }

    private final Pref doubleSpacePeriod;

    public final Pref getDoubleSpacePeriod() {
        return this.doubleSpacePeriod;
    }

    private final Pref rememberCapsLockState;

    public final Pref getRememberCapsLockState() {
        return this.rememberCapsLockState;
    }

    private final Pref nextSentenceCompletion;

    public final Pref getNextSentenceCompletion() {
        return this.nextSentenceCompletion;
    }

}
