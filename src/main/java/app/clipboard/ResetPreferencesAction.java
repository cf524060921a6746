/*
 * Runs one of several settings actions, chosen by index, when it is invoked with no arguments.
 * Each action reads preferences through getPrefs on the shared scope object. Most indices hide the
 * dialog tracked by enabledState, log a reset event with source settings_menu, and pass a fixed
 * group of preference entries to resetAll. Index 5 sets a smartbar entry. Indices 7 and 8 stamp
 * the subscription offer with the current time and log a close or a click. Any other index,
 * including the 9 fixed by the two-argument constructor, writes the negated state into a clipboard
 * entry. Every path returns Unit.INSTANCE.
 */
package app.clipboard;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import app.settings.reset.ResetGesturesPanelKt;

import app.ime.suggest.AutocorrectSection;

import app.prefs.QuickActionSheetKt;

import app.keyboard.banner.ThemeScreenKt;

import app.analytics.Analytics;

import app.analytics2.AnalyticsFacade;

import app.backup.ImeUtils;

import com.syrono.ai.keyboard.FlorisImeService;

import androidx.compose.runtime.MutableState;

import xb.p_2;

import app.clipboard2.ScreenUtils;

import app.keyboard.animation.HapticSettingsKt;

import app.settings.SplashScreenKt;

import app.autocorrect.ui.PrefSwitchUi;

public final class ResetPreferencesAction implements Function0 {
    /**
     * Selects the branch in invoke; values 0 to 8 have their own case, and anything else falls to
     * the default.
     */
    public final int index;
    /**
     * Most branches set this Boolean state to FALSE to hide their dialog; case 5 and the default
     * only read it, and there it must hold a non-null Boolean or the unboxing throws.
     */
    public final MutableState enabledState;
    /**
     * Passed to every getPrefs call, so all branches read and write preferences through this one
     * object.
     */
    public final wb.a_2 scope;

    public ResetPreferencesAction(MutableState mutableState, wb.a_2 prefsDelegate, int i) {
        this.index = i;
        this.enabledState = mutableState;
        this.scope = prefsDelegate;
    }

    /**
     * Always yields index 9, which has no case of its own and so runs the default clipboard
     * branch.
     */
    public ResetPreferencesAction(wb.a_2 prefsDelegate, MutableState mutableState) {
        this.index = 9;
        this.scope = prefsDelegate;
        this.enabledState = mutableState;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        MutableState mutableState = this.enabledState;
        wb.a_2 prefsDelegate = this.scope;
        switch (this.index) {
            case 0:
                // The state is cleared before logging and resetting, so the dialog is already
                // closed even if the reset that follows throws.
                mutableState.setValue(Boolean.FALSE);
                Analytics.logEventWithParam("source", "settings_menu", AnalyticsFacade.INSTANCE, "reset_clipboard_preferences");
                // Nine clipboard entries (d, b, a, f, g, c, k, i, j from getClipboard) are
                // gathered into one array, passed through e0 and handed to a single resetAll call;
                // a new clipboard preference must be added here to take part in this reset.
                ClipboardUi.getPrefs(prefsDelegate).resetAll(android.support.v4.media.session.a_2.e0(new p_2[]{ClipboardUi.getPrefs(prefsDelegate).getClipboard().d(), ClipboardUi.getPrefs(prefsDelegate).getClipboard().b(), ClipboardUi.getPrefs(prefsDelegate).getClipboard().a(), ClipboardUi.getPrefs(prefsDelegate).getClipboard().f(), ClipboardUi.getPrefs(prefsDelegate).getClipboard().g(), ClipboardUi.getPrefs(prefsDelegate).getClipboard().c(), ClipboardUi.getPrefs(prefsDelegate).getClipboard().k(), ClipboardUi.getPrefs(prefsDelegate).getClipboard().i(), ClipboardUi.getPrefs(prefsDelegate).getClipboard().j()}));
                return unit;
            case 1:
                mutableState.setValue(Boolean.FALSE);
                Analytics.logEventWithParam("source", "settings_menu", AnalyticsFacade.INSTANCE, "reset_gestures_preferences");
                // Seventeen entries go to one resetAll call: three from getGlide followed by
                // fourteen from getGestures.
                ResetGesturesPanelKt.getPrefs(prefsDelegate).resetAll(android.support.v4.media.session.a_2.e0(new p_2[]{ResetGesturesPanelKt.getPrefs(prefsDelegate).getGlide().a(), ResetGesturesPanelKt.getPrefs(prefsDelegate).getGlide().e(), ResetGesturesPanelKt.getPrefs(prefsDelegate).getGlide().b(), ResetGesturesPanelKt.getPrefs(prefsDelegate).getGestures().m(), ResetGesturesPanelKt.getPrefs(prefsDelegate).getGestures().j(), ResetGesturesPanelKt.getPrefs(prefsDelegate).getGestures().k(), ResetGesturesPanelKt.getPrefs(prefsDelegate).getGestures().l(), ResetGesturesPanelKt.getPrefs(prefsDelegate).getGestures().h(), ResetGesturesPanelKt.getPrefs(prefsDelegate).getGestures().f(), ResetGesturesPanelKt.getPrefs(prefsDelegate).getGestures().g(), ResetGesturesPanelKt.getPrefs(prefsDelegate).getGestures().e(), ResetGesturesPanelKt.getPrefs(prefsDelegate).getGestures().b(), ResetGesturesPanelKt.getPrefs(prefsDelegate).getGestures().a(), ResetGesturesPanelKt.getPrefs(prefsDelegate).getGestures().n(), ResetGesturesPanelKt.getPrefs(prefsDelegate).getGestures().i(), ResetGesturesPanelKt.getPrefs(prefsDelegate).getGestures().c(), ResetGesturesPanelKt.getPrefs(prefsDelegate).getGestures().d()}));
                return unit;
            case 2:
                mutableState.setValue(Boolean.FALSE);
                Analytics.logEventWithParam("source", "settings_menu", AnalyticsFacade.INSTANCE, "reset_input_feedback_preferences");
                // Fourteen entries, all from getInputFeedback, are reset together.
                HapticSettingsKt.getPrefs(prefsDelegate).resetAll(android.support.v4.media.session.a_2.e0(new p_2[]{HapticSettingsKt.getPrefs(prefsDelegate).getInputFeedback().b(), HapticSettingsKt.getPrefs(prefsDelegate).getInputFeedback().a(), HapticSettingsKt.getPrefs(prefsDelegate).getInputFeedback().g(), HapticSettingsKt.getPrefs(prefsDelegate).getInputFeedback().e(), HapticSettingsKt.getPrefs(prefsDelegate).getInputFeedback().d(), HapticSettingsKt.getPrefs(prefsDelegate).getInputFeedback().f(), HapticSettingsKt.getPrefs(prefsDelegate).getInputFeedback().i(), HapticSettingsKt.getPrefs(prefsDelegate).getInputFeedback().h(), HapticSettingsKt.getPrefs(prefsDelegate).getInputFeedback().o(), HapticSettingsKt.getPrefs(prefsDelegate).getInputFeedback().n(), HapticSettingsKt.getPrefs(prefsDelegate).getInputFeedback().p(), HapticSettingsKt.getPrefs(prefsDelegate).getInputFeedback().l(), HapticSettingsKt.getPrefs(prefsDelegate).getInputFeedback().k(), HapticSettingsKt.getPrefs(prefsDelegate).getInputFeedback().m()}));
                return unit;
            case 3:
                mutableState.setValue(Boolean.FALSE);
                Analytics.logEventWithParam("source", "settings_menu", AnalyticsFacade.INSTANCE, "reset_media_preferences");
                // The media reset also includes one keyboard entry, getKeyboard().g(), alongside
                // three media entries.
                SplashScreenKt.getPrefs(prefsDelegate).resetAll(android.support.v4.media.session.a_2.e0(new p_2[]{SplashScreenKt.getPrefs(prefsDelegate).getMedia().a(), SplashScreenKt.getPrefs(prefsDelegate).getMedia().c(), SplashScreenKt.getPrefs(prefsDelegate).getMedia().d(), SplashScreenKt.getPrefs(prefsDelegate).getKeyboard().g()}));
                return unit;
            case 4:
                mutableState.setValue(Boolean.FALSE);
                Analytics.logEventWithParam("source", "settings_menu", AnalyticsFacade.INSTANCE, "reset_typing_preferences");
                // Twelve entries mix getSuggestion, getCorrection and getDictionary, and the
                // groups are interleaved, so search the whole array before adding or removing one.
                PrefSwitchUi.getPrefs(prefsDelegate).resetAll(android.support.v4.media.session.a_2.e0(new p_2[]{PrefSwitchUi.getPrefs(prefsDelegate).getSuggestion().n(), PrefSwitchUi.getPrefs(prefsDelegate).getSuggestion().g(), PrefSwitchUi.getPrefs(prefsDelegate).getSuggestion().i(), PrefSwitchUi.getPrefs(prefsDelegate).getCorrection().a(), PrefSwitchUi.getPrefs(prefsDelegate).getCorrection().c(), PrefSwitchUi.getPrefs(prefsDelegate).getCorrection().b(), PrefSwitchUi.getPrefs(prefsDelegate).getCorrection().e(), PrefSwitchUi.getPrefs(prefsDelegate).getSuggestion().k(), PrefSwitchUi.getPrefs(prefsDelegate).getSuggestion().m(), PrefSwitchUi.getPrefs(prefsDelegate).getSuggestion().s(), PrefSwitchUi.getPrefs(prefsDelegate).getDictionary().a(), PrefSwitchUi.getPrefs(prefsDelegate).getCorrection().d()}));
                return unit;
            // Unlike the reset cases, this branch leaves enabledState untouched and logs no
            // analytics event; it only reads the state.
            case 5:
                // Only switches the preference on; never switches it off
                if (!((Boolean) mutableState.getValue()).booleanValue()) {
                    ((xb.i_2) AutocorrectSection.getPrefs(prefsDelegate).getSmartbar().j()).j(Boolean.TRUE, true);
                }
                return unit;
            case 6:
                mutableState.setValue(Boolean.FALSE);
                Analytics.logEventWithParam("source", "settings_menu", AnalyticsFacade.INSTANCE, "reset_voice_typing_preferences");
                // Four smartbar entries (l, n, o, m) make up the voice typing reset.
                QuickActionSheetKt.getPrefs(prefsDelegate).resetAll(android.support.v4.media.session.a_2.e0(new p_2[]{QuickActionSheetKt.getPrefs(prefsDelegate).getSmartbar().l(), QuickActionSheetKt.getPrefs(prefsDelegate).getSmartbar().n(), QuickActionSheetKt.getPrefs(prefsDelegate).getSmartbar().o(), QuickActionSheetKt.getPrefs(prefsDelegate).getSmartbar().m()}));
                return unit;
            // Cases 7 and 8 share their first steps in this order: the current wall-clock time in
            // milliseconds goes to j on the subscription offer's b entry, then an event is tracked
            // with null parameters, then the state is cleared.
            case 7:
                ((xb.i_2) ThemeScreenKt.getPrefs(prefsDelegate).getSubscriptionOffer().b()).j(System.currentTimeMillis(), true);
                AnalyticsFacade.INSTANCE.getClass();
                AnalyticsFacade.trackEvent("closed_in_app_offer_keyboard", null);
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 8:
                ((xb.i_2) ThemeScreenKt.getPrefs(prefsDelegate).getSubscriptionOffer().b()).j(System.currentTimeMillis(), true);
                AnalyticsFacade.INSTANCE.getClass();
                AnalyticsFacade.trackEvent("click_in_app_offer_keyboard", null);
                mutableState.setValue(Boolean.FALSE);
                FlorisImeService.Companion.getClass();
                // Only the click path goes on to openPlanSelection, and it does so after the state
                // is already FALSE.
                ImeUtils.openPlanSelection();
                return unit;
            // Writes the negation of enabledState into clipboard entry h, so TRUE becomes FALSE;
            // enabledState itself is not changed here.
            default:
                ((xb.i_2) ScreenUtils.getPrefs(prefsDelegate).getClipboard().h()).j(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()), true);
                return unit;
        }
    }
}
