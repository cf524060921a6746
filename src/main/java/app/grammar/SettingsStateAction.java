/*
 * Bundles many small zero-argument actions over one lazily supplied dependency, chosen by variant.
 * Some variants return Unit after a side effect, such as switching the active input state to text
 * mode, toggling reorder mode, clearing input or logging analytics. Others return a value: a
 * boolean flag, or a mutable state seeded from shared preferences or the preview theme. The lazy's
 * value is cast to the type the variant expects, so the variant must be paired with a lazy of that
 * type, or a ClassCastException follows.
 */
package app.grammar;

import app.analytics2.AnalyticsFacade;
import app.backup.ImeUtils;
import app.currency.KeyInputController;
import app.nextsentence.NextSentenceSuggester;
import app.gesture.GlideTypingController;
import app.network.ApiRepository;
import app.signin.AuthSessionHelper;
import app.signin.OnboardingPrefs;
import app.theme3.ThemeInfo;
import app.theme3.ThemeRepository;

import android.content.SharedPreferences;

import com.syrono.ai.keyboard.FlorisImeService;

import functions.Function0;
import lang.Lazy;
import lang.Unit;
import runtime.SnapshotStateKt;

import overlay.InputMode;

public final class SettingsStateAction implements Function0 {
    public final int variant;
    /**
     * Read through getValue on every call; its type depends on the variant.
     */
    public final Lazy $this_injectLazy$inlined;

    public SettingsStateAction(Lazy lazy, int variant) {
        this.variant = variant;
        this.$this_injectLazy$inlined = lazy;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            // Variants 0, 1, 2, 21 to 24, 26, 27 and any number above 27 all set the active
            // state's input mode to text.
            case 0:
                ((KeyInputController) this.$this_injectLazy$inlined.getValue()).getActiveState().setInputMode(InputMode.TEXT);
                return Unit.INSTANCE;
            case 1:
                ((KeyInputController) this.$this_injectLazy$inlined.getValue()).getActiveState().setInputMode(InputMode.TEXT);
                return Unit.INSTANCE;
            case 2:
                ((KeyInputController) this.$this_injectLazy$inlined.getValue()).getActiveState().setInputMode(InputMode.TEXT);
                return Unit.INSTANCE;
            case 3:
                // Returns the onboarding prefs' flag as given.
                return ((OnboardingPrefs) this.$this_injectLazy$inlined.getValue()).isV1User();
            case 4:
                // Missing prefs count as false for the revoked-session flag.
                SharedPreferences sharedPreferences = ((OnboardingPrefs) this.$this_injectLazy$inlined.getValue()).getPrefs();
                return Boolean.valueOf(sharedPreferences != null ? sharedPreferences.getBoolean("revokedSessionReported", false) : false);
            case 5:
                // The lazy holds a Boolean here, unboxed and boxed again.
                return Boolean.valueOf(((Boolean) this.$this_injectLazy$inlined.getValue()).booleanValue());
            case 6:
                // A null prefs object or a missing key both yield the string "default" inside the
                // mutable state.
                SharedPreferences sharedPreferences2 = ((OnboardingPrefs) this.$this_injectLazy$inlined.getValue()).getPrefs();
                String string = sharedPreferences2 != null ? sharedPreferences2.getString("personaliseLanguageSource", null) : null;
                if (string == null) {
                    string = "default";
                }
                return SnapshotStateKt.mutableStateOf(string);
            case 7:
                SharedPreferences sharedPreferences3 = ((OnboardingPrefs) this.$this_injectLazy$inlined.getValue()).getPrefs();
                // Negated, so true means defaults have not yet been applied; missing prefs read as
                // not applied and return true.
                return Boolean.valueOf(!(sharedPreferences3 != null ? sharedPreferences3.getBoolean("personaliseDefaultsApplied", false) : false));
            case 8:
                SharedPreferences sharedPreferences4 = ((OnboardingPrefs) this.$this_injectLazy$inlined.getValue()).getPrefs();
                // Missing prefs give a state starting at false.
                return SnapshotStateKt.mutableStateOf(sharedPreferences4 != null ? sharedPreferences4.getBoolean("personaliseLanguageApplied", false) : false);
            case 9:
                ((KeyInputController) this.$this_injectLazy$inlined.getValue()).enterMediaSearch();
                return Unit.INSTANCE;
            case 10:
                ((KeyInputController) this.$this_injectLazy$inlined.getValue()).clearInternalInput();
                return Unit.INSTANCE;
            case 11:
                // The state holds null when there is no preview theme.
                ThemeInfo themeInfo = ((ThemeRepository) this.$this_injectLazy$inlined.getValue()).getPreviewThemeInfo();
                return SnapshotStateKt.mutableStateOf(themeInfo != null ? themeInfo.getImage() : null);
            case 12:
                ThemeInfo themeInfo2 = ((ThemeRepository) this.$this_injectLazy$inlined.getValue()).getPreviewThemeInfo();
                // Falls back to an alpha of 0.4 when there is no preview theme.
                return SnapshotStateKt.mutableStateOf(Float.valueOf(themeInfo2 != null ? themeInfo2.getImageAlpha() : 0.4F));
            case 13:
                ((NextSentenceSuggester) this.$this_injectLazy$inlined.getValue()).reset();
                return Unit.INSTANCE;
            case 14:
                ((KeyInputController) this.$this_injectLazy$inlined.getValue()).getActiveState().setReorderMode(false);
                return Unit.INSTANCE;
            case 15:
                ((KeyInputController) this.$this_injectLazy$inlined.getValue()).getActiveState().setReorderMode(true);
                AnalyticsFacade.INSTANCE.getClass();
                AnalyticsFacade.trackEvent("re_order_actions_button_click", null);
                return Unit.INSTANCE;
            // Tracks the event and clears the recapture flag before opening the localization
            // settings route.
            case 16:
                AnalyticsFacade.INSTANCE.getClass();
                AnalyticsFacade.trackEvent("globe_key_hint_add_more_clicked", null);
                ((KeyInputController) this.$this_injectLazy$inlined.getValue()).clearRecaptureFlag();
                FlorisImeService.Companion.getClass();
                ImeUtils.openMainActivity("settings/localization");
                return Unit.INSTANCE;
            case 17:
                ((NextSentenceSuggester) this.$this_injectLazy$inlined.getValue()).trackMilestone("next_sentence_low_usage_banner_keep_enabled");
                return Unit.INSTANCE;
            // Like 16 but only tracks closing and clears the flag, with no navigation.
            case 18:
                AnalyticsFacade.INSTANCE.getClass();
                AnalyticsFacade.trackEvent("globe_key_hint_closed", null);
                ((KeyInputController) this.$this_injectLazy$inlined.getValue()).clearRecaptureFlag();
                return Unit.INSTANCE;
            case 19:
                ((GlideTypingController) this.$this_injectLazy$inlined.getValue()).updatePreviewDelay();
                return Unit.INSTANCE;
            case 20:
                // Returns the session helper's reactivation flag.
                return ((AuthSessionHelper) this.$this_injectLazy$inlined.getValue()).isReactivationPending();
            case 21:
                ((KeyInputController) this.$this_injectLazy$inlined.getValue()).getActiveState().setInputMode(InputMode.TEXT);
                return Unit.INSTANCE;
            case 22:
                ((KeyInputController) this.$this_injectLazy$inlined.getValue()).getActiveState().setInputMode(InputMode.TEXT);
                return Unit.INSTANCE;
            case 23:
                ((KeyInputController) this.$this_injectLazy$inlined.getValue()).getActiveState().setInputMode(InputMode.TEXT);
                return Unit.INSTANCE;
            case 24:
                ((KeyInputController) this.$this_injectLazy$inlined.getValue()).getActiveState().setInputMode(InputMode.TEXT);
                return Unit.INSTANCE;
            // The lazy is only resolved here; the value comes from a static call on the repository
            // class.
            case 25:
                ((ApiRepository) this.$this_injectLazy$inlined.getValue()).getClass();
                return ApiRepository.initialValue();
            case 26:
                ((KeyInputController) this.$this_injectLazy$inlined.getValue()).getActiveState().setInputMode(InputMode.TEXT);
                return Unit.INSTANCE;
            case 27:
                ((KeyInputController) this.$this_injectLazy$inlined.getValue()).getActiveState().setInputMode(InputMode.TEXT);
                return Unit.INSTANCE;
            default:
                ((KeyInputController) this.$this_injectLazy$inlined.getValue()).getActiveState().setInputMode(InputMode.TEXT);
                return Unit.INSTANCE;
        }
    }
}
