/*
 * Zero-argument callback that runs one of five actions chosen by kind, using three object slots
 * and a boolean captured at construction. Kind 0 commits a suggestion, kind 1 opens a theme
 * preview, and kind 2 routes an upgrade or a support request. Kind 3 applies a text selection, and
 * any other kind logs an AI-task click and then runs a callback or opens settings. Slot names
 * don't match what most branches store in them, and each branch casts them as it needs.
 */
package app.currency;

import android.content.Context;

import app.analytics2.AnalyticsFacade;
import app.compose.state.MutableState;
import app.editor.compose.FocusUtilsKt;
import app.home.SupportComposablesKt;
import app.ime.ImeServiceCompanion;
import app.ime.InputTrigger;
import androidx.navigation.NavHostController;
import app.signin.LicenseType;
import app.signin.OnboardingPrefs;
import app.signin.PlanLookup;
import app.spelling.SuggestionRequest;
import app.ui.input.DelegatingKeyboardController;
import app.ui.input.KeyboardController;
import app.ui.preview.PreviewHelpers;
import app.ui.preview.PreviewTarget;
import app.util.collections.MapUtils;
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity;
import editor.KeyboardTextEditor;

import java.util.Map;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SettingsActionCallback implements Function0 {
    /**
     * Selects the branch in invoke. The four-argument constructor fixes it at 4, and any value
     * above 3 reaches the default branch.
     */
    public final int kind;
    public final Object $showMicUpgradeDialog$delegate;
    /**
     * Chooses between two paths in kinds 1, 2 and 4, and is passed through as an argument in kinds
     * 0 and 3.
     */
    public final boolean $hasPermission;
    public final Object $upgradeClicked;
    public final Object onboardingPrefs$delegate;

    public SettingsActionCallback(boolean flag, Object obj, Object obj2, Object obj3, int kind) {
        this.kind = kind;
        this.$hasPermission = flag;
        this.$showMicUpgradeDialog$delegate = obj;
        this.$upgradeClicked = obj2;
        this.onboardingPrefs$delegate = obj3;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                ((KeyboardManager) this.$showMicUpgradeDialog$delegate).commitSuggestion((SuggestionRequest) this.$upgradeClicked, this.$hasPermission, (InputTrigger) this.onboardingPrefs$delegate);
                return Unit.INSTANCE;
            }
            case 1: {
                // The event is logged and the state set before the flag is checked, so both happen
                // even when no preview is shown.
                AnalyticsFacade.trackEvent("theme_layout_settings_clicked", null);
                ((MutableState) this.$showMicUpgradeDialog$delegate).setValue(Boolean.TRUE);
                if (!this.$hasPermission) {
                    KeyboardController controller = (KeyboardController) this.$upgradeClicked;
                    // A null controller is skipped, and a non-null one must be a
                    // DelegatingKeyboardController or the cast throws.
                    if (controller != null) {
                        ((DelegatingKeyboardController) controller).hide();
                    }
                    PreviewHelpers.show((PreviewTarget) this.onboardingPrefs$delegate, "ThemeScreen.preview");
                }
                return Unit.INSTANCE;
            }
            case 2:
                // Upgrade path: logs source free_limit_text with the current time in milliseconds,
                // then navigates to the selectPlan route.
                if (this.$hasPermission) {
                    Pair[] pairs = new Pair[2];
                    pairs[0] = new Pair("source", "free_limit_text");
                    Long l = System.currentTimeMillis();
                    pairs[1] = new Pair("timestamp", l);
                    Map map = MapUtils.of(pairs);
                    AnalyticsFacade.trackEvent("next_sentence_upgrade_clicked", map);
                    NavHostController.navigate((NavHostController) this.$showMicUpgradeDialog$delegate, "selectPlan");
                } else {
                    // Support path: logs source premium_limit_text, resolves the license type from
                    // the lazily loaded preferences, and passes it to the support email with a
                    // fixed subject and body.
                    Pair[] pairs = new Pair[2];
                    pairs[0] = new Pair("source", "premium_limit_text");
                    Long l = System.currentTimeMillis();
                    pairs[1] = new Pair("timestamp", l);
                    Map map = MapUtils.of(pairs);
                    AnalyticsFacade.trackEvent("next_sentence_support_clicked", map);
                    String licenseName = ((OnboardingPrefs) ((Lazy) this.onboardingPrefs$delegate).getValue()).getLicenseName();
                    LicenseType license = PlanLookup.fromValue(licenseName);
                    SupportComposablesKt.openSupportEmail((Context) this.$upgradeClicked, license, "Request Unlimited Sentence Suggestion",
                            "Hi,\n\nI've reached my limit for next sentence suggestions. Can you please help me?\n\nThanks!",
                            null, "next_sentence_support", null, 464);
                }
                return Unit.INSTANCE;
            case 3:
                FocusUtilsKt.applySelection((MutableState) this.$showMicUpgradeDialog$delegate, (String) this.$upgradeClicked, this.$hasPermission, (Function0) this.onboardingPrefs$delegate);
                return Unit.INSTANCE;
            default: {
                // Falls back to "unknown" when the lazily resolved editor reports no active app.
                String activeApp = ((KeyboardTextEditor) ((Lazy) this.onboardingPrefs$delegate).getValue()).getActiveApp();
                String appName = activeApp == null ? "unknown" : activeApp;
                Pair appPair = new Pair("active_app", appName);
                PromptEntity value = (PromptEntity) ((MutableState) this.$showMicUpgradeDialog$delegate).getValue();
                String id;
                // A null prompt or a null id both give an empty task id, so the event always
                // carries both keys.
                if (value == null || (id = value.getId()) == null) {
                    id = "";
                }
                Map map = MapUtils.of(appPair, new Pair("ai_task", id));
                AnalyticsFacade.trackEvent("clicked_ai_tasks_from_chat_gpt", map);
                // Flag true runs the optional callback and skips it when null, while flag false
                // opens the AI writing assistance settings route.
                if (this.$hasPermission) {
                    Function0 callback = (Function0) this.$upgradeClicked;
                    if (callback != null) {
                        callback.invoke();
                    }
                } else {
                    ImeServiceCompanion.launchSettings("aiSettings/aiWritingAssistance");
                }
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Fixes kind at 4: target is the prompt state, argument is the optional callback, and extra is
     * the lazy editor.
     */
    public SettingsActionCallback(MutableState target, boolean flag, Function0 argument, Lazy extra) {
        this.kind = 4;
        this.$showMicUpgradeDialog$delegate = target;
        this.$hasPermission = flag;
        this.$upgradeClicked = argument;
        this.onboardingPrefs$delegate = extra;
    }

    /**
     * Takes the boolean third rather than first, and otherwise fills the slots like the first
     * constructor.
     */
    public SettingsActionCallback(Object obj, Object obj2, boolean flag, Object obj3, int kind) {
        this.kind = kind;
        this.$showMicUpgradeDialog$delegate = obj;
        this.$upgradeClicked = obj2;
        this.$hasPermission = flag;
        this.onboardingPrefs$delegate = obj3;
    }
}
