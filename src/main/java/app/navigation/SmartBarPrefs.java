package app.navigation;

import dev.patrickgold.jetpref.datastore.model.BooleanPreferenceData;
import dev.patrickgold.jetpref.datastore.model.PreferenceData;


import app.ime.suggest.CandidatePlacement;
import app.ime.suggest.SuggestionMode;
import app.quickactions.ArrangementStringCodec;
import app.quickactions.QuickActionArrangement;



/**
 * Smart bar preferences, each under a fixed key in appPrefs. The default applies until a value is
 * stored.
 */
public final class SmartBarPrefs {
    final AppPrefs appPrefs;
    private final PreferenceData<Boolean> enabled;
    private final PreferenceData<SuggestionMode> layout;
    private final PreferenceData<QuickActionArrangement> actionArrangement;
    private final PreferenceData<Boolean> flipToggles;
    private final PreferenceData<Boolean> sharedActionsExpanded;
    private final PreferenceData<Boolean> sharedActionsAutoExpandCollapse;
    private final PreferenceData<Boolean> sharedActionsExpandWithAnimation;
    private final PreferenceData<Boolean> extendedActionsExpanded;
    private final PreferenceData<CandidatePlacement> extendedActionsPlacement;
    private final PreferenceData<Boolean> hideSmartBarToggle;
    private final PreferenceData<Boolean> aiFeaturesColorEnable;
    private final PreferenceData<Boolean> voiceTypingEnableToggle;
    private final PreferenceData<Boolean> voiceTypingRetryEnableToggle;
    private final PreferenceData<String> voiceTypingSelectedLanguage;
    private final PreferenceData<String> voiceTypingRecentLanguages;

    public SmartBarPrefs(AppPrefs appPrefs) {
        this.appPrefs = appPrefs;
        // Built and registered explicitly rather than through AppPrefs.booleanPref. If this moves to the helper,
        // keep the key and the true default unchanged.
        BooleanPreferenceData enabledPref = new BooleanPreferenceData(appPrefs, "smartbar__enabled", true);
        appPrefs.register(enabledPref);
        this.enabled = enabledPref;
        // Enum-valued prefs are persisted by constant name. Renaming a constant changes how stored
        // layout values are read back.
        this.layout = appPrefs.enumPreference("smartbar__layout", SuggestionMode.SUGGESTIONS_ACTIONS_EXTENDED);
        // Persisted through ArrangementStringCodec. A change to that codec's format affects
        // arrangements already stored under this key.
        this.actionArrangement = appPrefs.custom("smartbar__action_arrangement", QuickActionArrangement.Companion.getDefault(), ArrangementStringCodec.INSTANCE);
        this.flipToggles = AppPrefs.booleanPref(appPrefs, "smartbar__flip_toggles", false);
        this.sharedActionsExpanded = AppPrefs.booleanPref(appPrefs, "smartbar__shared_actions_expanded", false);
        this.sharedActionsAutoExpandCollapse = AppPrefs.booleanPref(appPrefs, "smartbar__shared_actions_auto_expand_collapse", true);
        this.sharedActionsExpandWithAnimation = AppPrefs.booleanPref(appPrefs, "smartbar__shared_actions_expand_with_animation", true);
        this.extendedActionsExpanded = AppPrefs.booleanPref(appPrefs, "smartbar__extended_actions_expanded", true);
        this.extendedActionsPlacement = appPrefs.enumPreference("smartbar__extended_actions_placement", CandidatePlacement.ABOVE_CANDIDATES);
        this.hideSmartBarToggle = AppPrefs.booleanPref(appPrefs, "smartbar__hide_smartbar_toggle", false);
        this.aiFeaturesColorEnable = AppPrefs.booleanPref(appPrefs, "smartbar__ai_features_color", true);
        this.voiceTypingEnableToggle = AppPrefs.booleanPref(appPrefs, "smartbar__voice_typing_toggle", true);
        this.voiceTypingRetryEnableToggle = AppPrefs.booleanPref(appPrefs, "smartbar__voice_typing_retry_toggle", false);
        // Both voice-typing language prefs default to an empty string. Readers must handle that
        // unset state.
        this.voiceTypingSelectedLanguage = AppPrefs.stringPref(appPrefs, "smartbar__voice_typing_selected_language", "");
        this.voiceTypingRecentLanguages = AppPrefs.stringPref(appPrefs, "smartbar__voice_typing_recent_languages", "");
    }

    public final PreferenceData<QuickActionArrangement> getActionArrangement() {
        return this.actionArrangement;
    }

    public final PreferenceData<Boolean> getAiFeaturesColorEnable() {
        return this.aiFeaturesColorEnable;
    }

    public final PreferenceData<Boolean> getEnabled() {
        return this.enabled;
    }

    public final PreferenceData<Boolean> getExtendedActionsExpanded() {
        return this.extendedActionsExpanded;
    }

    public final PreferenceData<CandidatePlacement> getExtendedActionsPlacement() {
        return this.extendedActionsPlacement;
    }

    public final PreferenceData<Boolean> getFlipToggles() {
        return this.flipToggles;
    }

    public final PreferenceData<Boolean> getHideSmartBarToggle() {
        return this.hideSmartBarToggle;
    }

    public final PreferenceData<SuggestionMode> getLayout() {
        return this.layout;
    }

    public final PreferenceData<Boolean> getSharedActionsAutoExpandCollapse() {
        return this.sharedActionsAutoExpandCollapse;
    }

    public final PreferenceData<Boolean> getSharedActionsExpandWithAnimation() {
        return this.sharedActionsExpandWithAnimation;
    }

    public final PreferenceData<Boolean> getSharedActionsExpanded() {
        return this.sharedActionsExpanded;
    }

    public final PreferenceData<Boolean> getVoiceTypingEnableToggle() {
        return this.voiceTypingEnableToggle;
    }

    public final PreferenceData<String> getVoiceTypingRecentLanguages() {
        return this.voiceTypingRecentLanguages;
    }

    public final PreferenceData<Boolean> getVoiceTypingRetryEnableToggle() {
        return this.voiceTypingRetryEnableToggle;
    }

    public final PreferenceData<String> getVoiceTypingSelectedLanguage() {
        return this.voiceTypingSelectedLanguage;
    }
}
