/*
 * Groups the assistant's string settings: the constructor binds each field to a storage key and a
 * default through AppPrefs.stringPref, and the getters hand out those PreferenceData objects so
 * callers read and write the stored values through them. Every field is final and assigned exactly
 * once in the constructor, so a new setting needs both a field and a constructor line, or the
 * class will not compile.
 */
package app.navigation;

import dev.patrickgold.jetpref.datastore.model.PreferenceData;


/**
 * Preferences for the assistant
 */
public final class AssistantPreferences {
    final AppPrefs appPrefs;

    public AssistantPreferences(AppPrefs appPrefs) {
        this.appPrefs = appPrefs;
        // The key is "apiKey" rather than a name matching the field; the key string, not the field
        // name, selects the stored entry.
        oldApiKey = AppPrefs.stringPref(appPrefs, "apiKey", "");
        // The stored key reads "last_selected_word_tune_category" while the field is named
        // LanlaTec, so search by the key when tracing saved data; the same mismatch holds for the
        // language entry below.
        lastPickedLanlaTecCategory = AppPrefs.stringPref(appPrefs, "last_selected_word_tune_category", "rewrite");
        lastSelectedTranslateLanguage = AppPrefs.stringPref(appPrefs, "last_selected_translate_language", "");
        lastPickedLanlaTecLanguage = AppPrefs.stringPref(appPrefs, "last_picked_word_tune_language", "Auto");
        lastPickedGrammarLanguage = AppPrefs.stringPref(appPrefs, "last_picked_grammar_language", "Auto");
        lastPickedPromptCategory = AppPrefs.stringPref(appPrefs, "last_picked_prompt_category", "");
        lastPickedPromptLanguage = AppPrefs.stringPref(appPrefs, "last_picked_prompt_language", "");
        // This key has three underscores after "custom" and the grammar list key below has two;
        // keys must match exactly, so copy them rather than retyping.
        customTones = AppPrefs.stringPref(appPrefs, "custom___word_tones_list", "");
        lastPickedGrammarProfile = AppPrefs.stringPref(appPrefs, "last_picked_grammar_profile", "fix_grammar");
        // Defaults to the text "[]", unlike customTones and syncedCustomSectionIds, which start as
        // empty strings.
        customGrammarProfile = AppPrefs.stringPref(appPrefs, "custom__grammar_profiles_list_string", "[]");
        syncedCustomSectionIds = AppPrefs.stringPref(appPrefs, "synced_custom_section_ids", "");
        lastPickedAiAssistance = AppPrefs.stringPref(appPrefs, "last_picked_ai_assistance", "");
        lastPickedLanguagesForTranslations = AppPrefs.stringPref(appPrefs, "last_picked_languages_for_translations", "");
    }

    /**
     * Separate from lastPickedLanguagesForTranslations; the two use different keys, and nothing in
     * this class keeps them in step.
     */
    private final PreferenceData<String> lastSelectedTranslateLanguage;
    private final PreferenceData<String> oldApiKey;

    private final PreferenceData<String> lastPickedLanlaTecCategory;

    public final PreferenceData<String> getLastPickedLanlaTecCategory() {
        return this.lastPickedLanlaTecCategory;
    }

    private final PreferenceData<String> lastPickedLanlaTecLanguage;

    public final PreferenceData<String> getLastPickedLanlaTecLanguage() {
        return this.lastPickedLanlaTecLanguage;
    }

    private final PreferenceData<String> lastPickedGrammarLanguage;

    public final PreferenceData<String> getLastPickedGrammarLanguage() {
        return this.lastPickedGrammarLanguage;
    }

    private final PreferenceData<String> lastPickedPromptCategory;
    private final PreferenceData<String> lastPickedPromptLanguage;
    public final PreferenceData<String> getLastPickedPromptLanguage() {
        return this.lastPickedPromptLanguage;
    }

    private final PreferenceData<String> customTones;

    public final PreferenceData<String> getCustomTones() {
        return this.customTones;
    }

    private final PreferenceData<String> lastPickedGrammarProfile;

    public final PreferenceData<String> getLastPickedGrammarProfile() {
        return this.lastPickedGrammarProfile;
    }

    private final PreferenceData<String> customGrammarProfile;

    public final PreferenceData<String> getCustomGrammarProfile() {
        return this.customGrammarProfile;
    }

    private final PreferenceData<String> syncedCustomSectionIds;
    public final PreferenceData<String> getSyncedCustomSectionIds() {
        return this.syncedCustomSectionIds;
    }

    private final PreferenceData<String> lastPickedAiAssistance;
    public final PreferenceData<String> getLastPickedAiAssistance() {
        return this.lastPickedAiAssistance;
    }

    private final PreferenceData<String> lastPickedLanguagesForTranslations;
    public final PreferenceData<String> getLastPickedLanguagesForTranslations() {
        return this.lastPickedLanguagesForTranslations;
    }

    public final PreferenceData<String> getLastSelectedTranslateLanguage() {
        return this.lastSelectedTranslateLanguage;
    }

    public final PreferenceData<String> getOldApiKey() {
        return this.oldApiKey;
    }

    public final PreferenceData<String> getLastPickedPromptCategory() {
        return this.lastPickedPromptCategory;
    }
}
