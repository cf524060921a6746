package app.navigation;

import dev.patrickgold.jetpref.datastore.model.BooleanPreferenceData;
import dev.patrickgold.jetpref.datastore.model.PreferenceData;

import app.ime.suggest.LayoutStyle;



/**
 * Suggestion and auto-correction preferences, each under a fixed key with its own default.
 */
public final class SuggestionPrefs {
    final AppPrefs appPrefs;
    private final PreferenceData<Boolean> api30InlineSuggestionsEnabled;
    private final PreferenceData<Boolean> enabled;
    private final PreferenceData<Boolean> autoCorrection;
    private final PreferenceData<String> transliterationAutoWriteOff;
    private final PreferenceData<String> autoCorrectionOffLanguages;
    private final PreferenceData<String> autoCorrectionLanguageCounts;
    private final PreferenceData<Boolean> undoAutoCorrectOnBackSpace;
    private final PreferenceData<LayoutStyle> displayMode;
    private final PreferenceData<Boolean> blockPossiblyOffensive;
    private final PreferenceData<Boolean> clipboardContentEnabled;
    private final PreferenceData<Integer> clipboardContentTimeout;
    private final PreferenceData<Integer> totalAutoCorrection;
    private final PreferenceData<Integer> totalAutoCorrectionReverts;
    private final PreferenceData<Long> lastTimeAutoCorrectionDisableShown;
    private final PreferenceData<Integer> adaptiveWindowCorrections;
    private final PreferenceData<Integer> adaptiveWindowReverts;
    private final PreferenceData<String> adaptiveLevel;
    private final PreferenceData<String> adaptiveArm;
    private final PreferenceData<String> adaptiveArmReported;
    private final PreferenceData<String> spellErrorVariantVariant;

    public SuggestionPrefs(AppPrefs appPrefs) {
        this.appPrefs = appPrefs;
        // Registered explicitly rather than through AppPrefs.booleanPref. Keep the key and the true default if
        // this moves to the helper.
        BooleanPreferenceData inlineSuggestionsPref = new BooleanPreferenceData(appPrefs, "suggestion__api30_inline_suggestions_enabled", true);
        appPrefs.register(inlineSuggestionsPref);
        this.api30InlineSuggestionsEnabled = inlineSuggestionsPref;
        // The key has three underscores after "suggestion". Values are stored and found only under
        // this exact spelling.
        this.enabled = AppPrefs.booleanPref(appPrefs, "suggestion___enabled", true);
        this.autoCorrection = AppPrefs.booleanPref(appPrefs, "suggestion__auto_correction_enabled", true);
        // These three string prefs default to empty. Readers must treat empty as no entries.
        this.transliterationAutoWriteOff = AppPrefs.stringPref(appPrefs, "suggestion__transliteration_auto_write_off", "");
        this.autoCorrectionOffLanguages = AppPrefs.stringPref(appPrefs, "suggestion__auto_correction_off_languages", "");
        this.autoCorrectionLanguageCounts = AppPrefs.stringPref(appPrefs, "suggestion__auto_correction_language_counts", "");
        this.undoAutoCorrectOnBackSpace = AppPrefs.booleanPref(appPrefs, "suggestion__undo_auto_correct_on_backspace", true);
        // Persisted through the converter passed here. Changing it affects display modes already
        // stored.
        this.displayMode = appPrefs.enumPreference("suggestion__display_mode", LayoutStyle.CLASSIC);
        this.blockPossiblyOffensive = AppPrefs.booleanPref(appPrefs, "suggestion__block_possibly_offensive", true);
        this.clipboardContentEnabled = AppPrefs.booleanPref(appPrefs, "suggestion__clipboard_content_enabled", true);
        // Defaults to 180, the only nonzero int default in this class.
        this.clipboardContentTimeout = AppPrefs.intPref(appPrefs, "suggestion__clipboard_content_timeout", 180);
        // Lifetime counters starting at 0. A ratio of reverts to corrections divides by zero until
        // the first correction.
        this.totalAutoCorrection = AppPrefs.intPref(appPrefs, "suggestion__total_auto_correction", 0);
        this.totalAutoCorrectionReverts = AppPrefs.intPref(appPrefs, "suggestion__total_auto_correction_reverts", 0);
        // Stored under a "disable_recommendation" key. 0L means nothing has been recorded yet.
        this.lastTimeAutoCorrectionDisableShown = AppPrefs.longPref(appPrefs, "suggestion__auto_correction_disable_recommendation", 0L);
        this.adaptiveWindowCorrections = AppPrefs.intPref(appPrefs, "suggestion__adaptive_window_corrections", 0);
        this.adaptiveWindowReverts = AppPrefs.intPref(appPrefs, "suggestion__adaptive_window_reverts", 0);
        // Defaults to the literal "NORMAL", unlike the empty defaults around it. Code that reads
        // this pref receives that string until another is stored.
        this.adaptiveLevel = AppPrefs.stringPref(appPrefs, "suggestion__adaptive_level", "NORMAL");
        this.adaptiveArm = AppPrefs.stringPref(appPrefs, "suggestion__adaptive_arm", "");
        this.adaptiveArmReported = AppPrefs.stringPref(appPrefs, "suggestion__adaptive_arm_reported", "");
        this.spellErrorVariantVariant = AppPrefs.stringPref(appPrefs, "suggestion__auto_correction_variant_misspelling", "");
    }

    public final PreferenceData<String> getAdaptiveArm() {
        return this.adaptiveArm;
    }

    public final PreferenceData<String> getAdaptiveArmReported() {
        return this.adaptiveArmReported;
    }

    public final PreferenceData<String> getAdaptiveLevel() {
        return this.adaptiveLevel;
    }

    public final PreferenceData<Integer> getAdaptiveWindowCorrections() {
        return this.adaptiveWindowCorrections;
    }

    public final PreferenceData<Integer> getAdaptiveWindowReverts() {
        return this.adaptiveWindowReverts;
    }

    public final PreferenceData<Boolean> getApi30InlineSuggestionsEnabled() {
        return this.api30InlineSuggestionsEnabled;
    }

    public final PreferenceData<Boolean> getAutoCorrection() {
        return this.autoCorrection;
    }

    public final PreferenceData<String> getAutoCorrectionLanguageCounts() {
        return this.autoCorrectionLanguageCounts;
    }

    public final PreferenceData<String> getAutoCorrectionOffLanguages() {
        return this.autoCorrectionOffLanguages;
    }

    public final PreferenceData<Boolean> getBlockPossiblyOffensive() {
        return this.blockPossiblyOffensive;
    }

    public final PreferenceData<Boolean> getClipboardContentEnabled() {
        return this.clipboardContentEnabled;
    }

    public final PreferenceData<Integer> getClipboardContentTimeout() {
        return this.clipboardContentTimeout;
    }

    public final PreferenceData<LayoutStyle> getDisplayMode() {
        return this.displayMode;
    }

    public final PreferenceData<Boolean> getEnabled() {
        return this.enabled;
    }

    public final PreferenceData<Long> getLastTimeAutoCorrectionDisableShown() {
        return this.lastTimeAutoCorrectionDisableShown;
    }

    public final PreferenceData<Integer> getTotalAutoCorrection() {
        return this.totalAutoCorrection;
    }

    public final PreferenceData<Integer> getTotalAutoCorrectionReverts() {
        return this.totalAutoCorrectionReverts;
    }

    public final PreferenceData<String> getTransliterationAutoWriteOff() {
        return this.transliterationAutoWriteOff;
    }

    public final PreferenceData<Boolean> getUndoAutoCorrectOnBackSpace() {
        return this.undoAutoCorrectOnBackSpace;
    }

    public final PreferenceData<String> getSpellErrorVariantVariant() {
        return this.spellErrorVariantVariant;
    }
}
