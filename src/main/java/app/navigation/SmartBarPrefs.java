package app.navigation;

import Ia.b_2;

import app.facebook.FacebookMeGraphHandler;
import app.ime.suggest.CandidatePlacement;
import app.ime.suggest.SuggestionMode;
import app.quickactions.ArrangementStringCodec;
import app.quickactions.QuickActionArrangement;

import Q3.a_2;

import xb.j_2;
import xb.p_2;

/**
 * Smart bar preferences, each under a fixed key in appPrefs. The default applies until a value is
 * stored.
 */
public final class SmartBarPrefs {
    final AppPrefs appPrefs;
    private final p_2 enabled;
    private final p_2 layout;
    private final p_2 actionArrangement;
    private final p_2 flipToggles;
    private final p_2 sharedActionsExpanded;
    private final p_2 sharedActionsAutoExpandCollapse;
    private final p_2 sharedActionsExpandWithAnimation;
    private final p_2 extendedActionsExpanded;
    private final p_2 extendedActionsPlacement;
    private final p_2 hideSmartBarToggle;
    private final p_2 aiFeaturesColorEnable;
    private final p_2 voiceTypingEnableToggle;
    private final p_2 voiceTypingRetryEnableToggle;
    private final p_2 voiceTypingSelectedLanguage;
    private final p_2 voiceTypingRecentLanguages;

    public SmartBarPrefs(AppPrefs appPrefs) {
        this.appPrefs = appPrefs;
        // Built and registered explicitly rather than through a_2.o. If this moves to the helper,
        // keep the key and the true default unchanged.
        j_2 enabledPref = new j_2(appPrefs, "smartbar__enabled", true);
        appPrefs.register(enabledPref);
        this.enabled = enabledPref;
        // Enum-valued prefs are persisted through a converter. Changing b_2(13) changes how stored
        // layout values are read back.
        this.layout = appPrefs.converterPref("smartbar__layout", SuggestionMode.SUGGESTIONS_ACTIONS_EXTENDED, new b_2(13));
        // Persisted through ArrangementStringCodec. A change to that codec's format affects
        // arrangements already stored under this key.
        this.actionArrangement = appPrefs.converterPref("smartbar__action_arrangement", QuickActionArrangement.getDefault(), ArrangementStringCodec.INSTANCE);
        this.flipToggles = a_2.o(appPrefs, "smartbar__flip_toggles", false);
        this.sharedActionsExpanded = a_2.o(appPrefs, "smartbar__shared_actions_expanded", false);
        this.sharedActionsAutoExpandCollapse = a_2.o(appPrefs, "smartbar__shared_actions_auto_expand_collapse", true);
        this.sharedActionsExpandWithAnimation = a_2.o(appPrefs, "smartbar__shared_actions_expand_with_animation", true);
        this.extendedActionsExpanded = a_2.o(appPrefs, "smartbar__extended_actions_expanded", true);
        this.extendedActionsPlacement = appPrefs.converterPref("smartbar__extended_actions_placement", CandidatePlacement.ABOVE_CANDIDATES, new FacebookMeGraphHandler(14));
        this.hideSmartBarToggle = a_2.o(appPrefs, "smartbar__hide_smartbar_toggle", false);
        this.aiFeaturesColorEnable = a_2.o(appPrefs, "smartbar__ai_features_color", true);
        this.voiceTypingEnableToggle = a_2.o(appPrefs, "smartbar__voice_typing_toggle", true);
        this.voiceTypingRetryEnableToggle = a_2.o(appPrefs, "smartbar__voice_typing_retry_toggle", false);
        // Both voice-typing language prefs default to an empty string. Readers must handle that
        // unset state.
        this.voiceTypingSelectedLanguage = AppPrefs.stringPref(appPrefs, "smartbar__voice_typing_selected_language", "");
        this.voiceTypingRecentLanguages = AppPrefs.stringPref(appPrefs, "smartbar__voice_typing_recent_languages", "");
    }

    public final p_2 getActionArrangement() {
        return this.actionArrangement;
    }

    public final p_2 getAiFeaturesColorEnable() {
        return this.aiFeaturesColorEnable;
    }

    public final p_2 getEnabled() {
        return this.enabled;
    }

    public final p_2 getExtendedActionsExpanded() {
        return this.extendedActionsExpanded;
    }

    public final p_2 getExtendedActionsPlacement() {
        return this.extendedActionsPlacement;
    }

    public final p_2 getFlipToggles() {
        return this.flipToggles;
    }

    public final p_2 getHideSmartBarToggle() {
        return this.hideSmartBarToggle;
    }

    public final p_2 getLayout() {
        return this.layout;
    }

    public final p_2 getSharedActionsAutoExpandCollapse() {
        return this.sharedActionsAutoExpandCollapse;
    }

    public final p_2 getSharedActionsExpandWithAnimation() {
        return this.sharedActionsExpandWithAnimation;
    }

    public final p_2 getSharedActionsExpanded() {
        return this.sharedActionsExpanded;
    }

    public final p_2 getVoiceTypingEnableToggle() {
        return this.voiceTypingEnableToggle;
    }

    public final p_2 getVoiceTypingRecentLanguages() {
        return this.voiceTypingRecentLanguages;
    }

    public final p_2 getVoiceTypingRetryEnableToggle() {
        return this.voiceTypingRetryEnableToggle;
    }

    public final p_2 getVoiceTypingSelectedLanguage() {
        return this.voiceTypingSelectedLanguage;
    }
}
