package app.navigation;

import app.facebook.FacebookMeGraphHandler;
import app.ime.suggest.LayoutStyle;

import Q3.a_2;

import xb.j_2;
import xb.p_2;

/**
 * Suggestion and auto-correction preferences, each under a fixed key with its own default.
 */
public final class SuggestionPrefs {
    final AppPrefs appPrefs;
    private final p_2 api30InlineSuggestionsEnabled;
    private final p_2 enabled;
    private final p_2 autoCorrection;
    private final p_2 transliterationAutoWriteOff;
    private final p_2 autoCorrectionOffLanguages;
    private final p_2 autoCorrectionLanguageCounts;
    private final p_2 undoAutoCorrectOnBackSpace;
    private final p_2 displayMode;
    private final p_2 blockPossiblyOffensive;
    private final p_2 clipboardContentEnabled;
    private final p_2 clipboardContentTimeout;
    private final p_2 totalAutoCorrection;
    private final p_2 totalAutoCorrectionReverts;
    private final p_2 lastTimeAutoCorrectionDisableShown;
    private final p_2 adaptiveWindowCorrections;
    private final p_2 adaptiveWindowReverts;
    private final p_2 adaptiveLevel;
    private final p_2 adaptiveArm;
    private final p_2 adaptiveArmReported;
    private final p_2 spellErrorVariantVariant;

    public SuggestionPrefs(AppPrefs appPrefs) {
        this.appPrefs = appPrefs;
        // Registered explicitly rather than through a_2.o. Keep the key and the true default if
        // this moves to the helper.
        j_2 inlineSuggestionsPref = new j_2(appPrefs, "suggestion__api30_inline_suggestions_enabled", true);
        appPrefs.register(inlineSuggestionsPref);
        this.api30InlineSuggestionsEnabled = inlineSuggestionsPref;
        // The key has three underscores after "suggestion". Values are stored and found only under
        // this exact spelling.
        this.enabled = a_2.o(appPrefs, "suggestion___enabled", true);
        this.autoCorrection = a_2.o(appPrefs, "suggestion__auto_correction_enabled", true);
        // These three string prefs default to empty. Readers must treat empty as no entries.
        this.transliterationAutoWriteOff = AppPrefs.stringPref(appPrefs, "suggestion__transliteration_auto_write_off", "");
        this.autoCorrectionOffLanguages = AppPrefs.stringPref(appPrefs, "suggestion__auto_correction_off_languages", "");
        this.autoCorrectionLanguageCounts = AppPrefs.stringPref(appPrefs, "suggestion__auto_correction_language_counts", "");
        this.undoAutoCorrectOnBackSpace = a_2.o(appPrefs, "suggestion__undo_auto_correct_on_backspace", true);
        // Persisted through the converter passed here. Changing it affects display modes already
        // stored.
        this.displayMode = appPrefs.converterPref("suggestion__display_mode", LayoutStyle.CLASSIC, new FacebookMeGraphHandler(15));
        this.blockPossiblyOffensive = a_2.o(appPrefs, "suggestion__block_possibly_offensive", true);
        this.clipboardContentEnabled = a_2.o(appPrefs, "suggestion__clipboard_content_enabled", true);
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

    public final p_2 getAdaptiveArm() {
        return this.adaptiveArm;
    }

    public final p_2 getAdaptiveArmReported() {
        return this.adaptiveArmReported;
    }

    public final p_2 getAdaptiveLevel() {
        return this.adaptiveLevel;
    }

    public final p_2 getAdaptiveWindowCorrections() {
        return this.adaptiveWindowCorrections;
    }

    public final p_2 getAdaptiveWindowReverts() {
        return this.adaptiveWindowReverts;
    }

    public final p_2 getApi30InlineSuggestionsEnabled() {
        return this.api30InlineSuggestionsEnabled;
    }

    public final p_2 getAutoCorrection() {
        return this.autoCorrection;
    }

    public final p_2 getAutoCorrectionLanguageCounts() {
        return this.autoCorrectionLanguageCounts;
    }

    public final p_2 getAutoCorrectionOffLanguages() {
        return this.autoCorrectionOffLanguages;
    }

    public final p_2 getBlockPossiblyOffensive() {
        return this.blockPossiblyOffensive;
    }

    public final p_2 getClipboardContentEnabled() {
        return this.clipboardContentEnabled;
    }

    public final p_2 getClipboardContentTimeout() {
        return this.clipboardContentTimeout;
    }

    public final p_2 getDisplayMode() {
        return this.displayMode;
    }

    public final p_2 getEnabled() {
        return this.enabled;
    }

    public final p_2 getLastTimeAutoCorrectionDisableShown() {
        return this.lastTimeAutoCorrectionDisableShown;
    }

    public final p_2 getTotalAutoCorrection() {
        return this.totalAutoCorrection;
    }

    public final p_2 getTotalAutoCorrectionReverts() {
        return this.totalAutoCorrectionReverts;
    }

    public final p_2 getTransliterationAutoWriteOff() {
        return this.transliterationAutoWriteOff;
    }

    public final p_2 getUndoAutoCorrectOnBackSpace() {
        return this.undoAutoCorrectOnBackSpace;
    }
}
