package app.navigation;

import datastore.Pref;

/**
 * Preferences for the assistant
 */
public final class AssistantPreferences {
    final AppPrefs appPrefs;

    /**
     * Creates one string preference per assistant setting, each with a fixed key and default.
     * Every field is final and set only here, so the getters always return these same instances.
     */
    public AssistantPreferences(AppPrefs appPrefs) {
        this.appPrefs = appPrefs;
        oldApiKey = AppPrefs.stringPref(appPrefs, "apiKey", "");
        // Defaults to "rewrite", so a first read yields that category rather than an empty string.
        lastPickedLanlaTecCategory = AppPrefs.stringPref(appPrefs, "last_selected_word_tune_category", "rewrite");
        lastSelectedTranslateLanguage = AppPrefs.stringPref(appPrefs, "last_selected_translate_language", "");
        // Word tune and grammar languages default to "Auto", while the prompt languages default to
        // an empty string.
        lastPickedLanlaTecLanguage = AppPrefs.stringPref(appPrefs, "last_picked_word_tune_language", "Auto");
        lastPickedGrammarLanguage = AppPrefs.stringPref(appPrefs, "last_picked_grammar_language", "Auto");
        lastPickedPromptCategory = AppPrefs.stringPref(appPrefs, "last_picked_prompt_category", "");
        lastPickedPromptLanguage = AppPrefs.stringPref(appPrefs, "last_picked_prompt_language", "");
        customTones = AppPrefs.stringPref(appPrefs, "custom___word_tones_list", "");
        // Defaults to "fix_grammar" rather than an empty string.
        lastPickedGrammarProfile = AppPrefs.stringPref(appPrefs, "last_picked_grammar_profile", "fix_grammar");
        // Holds a list in text form. Its default "[]" is an empty list, whereas customTones
        // defaults to an empty string, so code reading both must treat "" and "[]" as their empty
        // values.
        customGrammarProfile = AppPrefs.stringPref(appPrefs, "custom__grammar_profiles_list_string", "[]");
        syncedCustomSectionIds = AppPrefs.stringPref(appPrefs, "synced_custom_section_ids", "");
        lastPickedAiAssistance = AppPrefs.stringPref(appPrefs, "last_picked_ai_assistance", "");
        lastPickedLanguagesForTranslations = AppPrefs.stringPref(appPrefs, "last_picked_languages_for_translations", "");
    }

    private final Pref lastSelectedTranslateLanguage;
    private final Pref oldApiKey;

    private final Pref lastPickedLanlaTecCategory;

    public final Pref getLastPickedLanlaTecCategory() {
        return this.lastPickedLanlaTecCategory;
    }

    private final Pref lastPickedLanlaTecLanguage;

    public final Pref getLastPickedLanlaTecLanguage() {
        return this.lastPickedLanlaTecLanguage;
    }

    private final Pref lastPickedGrammarLanguage;

    public final Pref getLastPickedGrammarLanguage() {
        return this.lastPickedGrammarLanguage;
    }

    private final Pref lastPickedPromptCategory;
    private final Pref lastPickedPromptLanguage;
    public final Pref getLastPickedPromptLanguage() {
        return this.lastPickedPromptLanguage;
    }

    private final Pref customTones;

    public final Pref getCustomTones() {
        return this.customTones;
    }

    private final Pref lastPickedGrammarProfile;

    public final Pref getLastPickedGrammarProfile() {
        return this.lastPickedGrammarProfile;
    }

    private final Pref customGrammarProfile;

    public final Pref getCustomGrammarProfile() {
        return this.customGrammarProfile;
    }

    private final Pref syncedCustomSectionIds;
    public final Pref getSyncedCustomSectionIds() {
        return this.syncedCustomSectionIds;
    }

    private final Pref lastPickedAiAssistance;
    public final Pref getLastPickedAiAssistance() {
        return this.lastPickedAiAssistance;
    }

    private final Pref lastPickedLanguagesForTranslations;
    public final Pref getLastPickedLanguagesForTranslations() {
        return this.lastPickedLanguagesForTranslations;
    }
}
