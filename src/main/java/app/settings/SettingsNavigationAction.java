/*
 * Runs one of many settings and account navigation actions, chosen by the actionId given at
 * construction, on the NavHostController it holds. Each invoke either pops the back stack or
 * navigates to a route, often logging an analytics event first, and then returns Unit. One class
 * serves many screens, so the meaning of each id is fixed only by the switch in invoke.
 */
package app.settings;

import app.navigation.AuthRoutes;
import app.navigation.ExtRoutes;

import com.syrono.ai.keyboard.app.ext.ExtensionImportScreenType;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

import androidx.navigation.NavHostController;

import app.analytics2.AnalyticsFacade;

import app.tracking.Analytics;

import actions.StylesheetLambda;


import java.util.Map;

public final class SettingsNavigationAction implements Function0 {
    /**
     * Selects the case in invoke; any id outside 0 to 28, negatives included, falls to the default
     * case.
     */
    public final int actionId;
    public final NavHostController navigator;

    public SettingsNavigationAction(NavHostController navController2, int n) {
        this.actionId = n;
        this.navigator = navController2;
    }

    @Override
    public final Object invoke() {
        // Cases 0, 1, 2, 5, 6, 7, 9, 10, 11, 14, 15, 18 and 27 do nothing but pop the back stack
        // once.
        switch (this.actionId) {
            case 0:
                this.navigator.popBackStack();
                break;
            case 1:
                this.navigator.popBackStack();
                break;
            case 2:
                this.navigator.popBackStack();
                break;
            case 3: {
                ExtRoutes.INSTANCE.getClass();
                // Builds the edit route from the literal text "null" and the theme extension key.
                String route = ExtRoutes.INSTANCE.editRoute("null", "ime.extension.theme");
                this.navigator.navigate(route);
                break;
            }
            case 4: {
                ExtRoutes extRoutes = ExtRoutes.INSTANCE;
                ExtensionImportScreenType themeType = ExtensionImportScreenType.EXT_THEME;
                extRoutes.getClass();
                // Opens the import screen for the theme extension type.
                String route = extRoutes.importRoute(themeType);
                this.navigator.navigate(route);
                break;
            }
            case 5:
                this.navigator.popBackStack();
                break;
            case 6:
                this.navigator.popBackStack();
                break;
            case 7:
                this.navigator.popBackStack();
                break;
            case 8:
                // Logs the click with its source parameter before navigating; case 13 follows the
                // same pattern for the referral screen.
                Analytics.trackWithParam("source", "typing_settings", AnalyticsFacade.INSTANCE, "clicked_autocorrect_by_language");
                this.navigator.navigate("settings/typing/autocorrect-languages");
                break;
            case 9:
                this.navigator.popBackStack();
                break;
            case 10:
                this.navigator.popBackStack();
                break;
            case 11:
                this.navigator.popBackStack();
                break;
            case 12: {
                AuthRoutes.INSTANCE.getClass();
                // Cases 12 and 16 both open login and differ only in the source tag passed into
                // the route.
                String route = AuthRoutes.loginRoute("LOGIN_SOURCE_PROFILE");
                this.navigator.navigate(route);
                break;
            }
            case 13:
                Analytics.trackWithParam("source", "profile_screen", AnalyticsFacade.INSTANCE, "clicked_referral_button");
                this.navigator.navigate("referrer");
                break;
            case 14:
                this.navigator.popBackStack();
                break;
            case 15:
                this.navigator.popBackStack();
                break;
            case 16: {
                AuthRoutes.INSTANCE.getClass();
                String route = AuthRoutes.loginRoute("LOGIN_SOURCE_AI_TASKS");
                this.navigator.navigate(route);
                break;
            }
            case 17:
                this.navigator.navigate("deviceLimit");
                break;
            case 18:
                this.navigator.popBackStack();
                break;
            case 19:
                this.navigator.navigate("selectPlan");
                break;
            // Cases 20 to 26 and the default each log a click event and then navigate with a
            // StylesheetLambda option builder; cases 25 and 26 use variants 1 and 2, the rest
            // variant 0.
            case 20:
                AnalyticsFacade.INSTANCE.getClass();
                AnalyticsFacade.logEvent("clicked_theme_on_home", null);
                this.navigator.navigate("settings/theme", (kotlin.jvm.functions.Function1) new StylesheetLambda(0));
                break;
            case 21: {
                AnalyticsFacade analyticsFacade = AnalyticsFacade.INSTANCE;
                // The only logEvent call in this class that sends parameters; all the others pass
                // null.
                Map map = MapsKt.mapOf(new Pair("source", "settings"));
                analyticsFacade.getClass();
                AnalyticsFacade.logEvent("clicked_language_on_home", map);
                this.navigator.navigate("settings/localization", (kotlin.jvm.functions.Function1) new StylesheetLambda(0));
                break;
            }
            case 22:
                AnalyticsFacade.INSTANCE.getClass();
                AnalyticsFacade.logEvent("clicked_settings_voice_typing", null);
                this.navigator.navigate("settings/voiceTyping", (kotlin.jvm.functions.Function1) new StylesheetLambda(0));
                break;
            case 23:
                AnalyticsFacade.INSTANCE.getClass();
                AnalyticsFacade.logEvent("clicked_settings_suggestions", null);
                this.navigator.navigate("settings/typing", (kotlin.jvm.functions.Function1) new StylesheetLambda(0));
                break;
            case 24:
                AnalyticsFacade.INSTANCE.getClass();
                AnalyticsFacade.logEvent("clicked_settings_keyboard", null);
                this.navigator.navigate("settings/keyboard", (kotlin.jvm.functions.Function1) new StylesheetLambda(0));
                break;
            case 25:
                AnalyticsFacade.INSTANCE.getClass();
                AnalyticsFacade.logEvent("clicked_settings_glide_typing", null);
                this.navigator.navigate("settings/gestures", (kotlin.jvm.functions.Function1) new StylesheetLambda(1));
                break;
            case 26:
                AnalyticsFacade.INSTANCE.getClass();
                AnalyticsFacade.logEvent("clicked_settings_sound_vibrartion", null);
                this.navigator.navigate("settings/keyboard/input-feedback", (kotlin.jvm.functions.Function1) new StylesheetLambda(2));
                break;
            case 27:
                this.navigator.popBackStack();
                break;
            case 28:
                // Opens the dictionary screen without logging any event.
                this.navigator.navigate("settings/dictionary/syrono", (kotlin.jvm.functions.Function1) new StylesheetLambda(0));
                break;
            // Catches every other id, so an unknown id opens the media settings and logs the
            // emoticons event rather than doing nothing.
            default:
                AnalyticsFacade.INSTANCE.getClass();
                AnalyticsFacade.logEvent("clicked_settings_emoticons", null);
                this.navigator.navigate("settings/media", (kotlin.jvm.functions.Function1) new StylesheetLambda(0));
                break;
        }
        // Returned whichever case ran, since the action yields no value.
        return Unit.INSTANCE;
    }
}
