/*
 * Turns a numeric action type into one navigation step on the held NavController, with some cases
 * recording an analytics event before or after it. Each invoke call runs exactly one branch and
 * returns Unit, so an instance can serve directly as a no-argument click callback.
 */
package actions;

import androidx.navigation.NavController;

import app.analytics2.AnalyticsFacade;
import app.navigation.AuthRoutes;
import app.navigation.VideoPlayerRoutes;
import app.quickactions.LambdaDispatcher;

import java.util.Collections;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ActionClickHandler implements Function0<Unit> {
    public final NavController navigator;
    /**
     * Chosen at construction and fixed; it selects the branch invoke takes, with 0 to 6 handled
     * explicitly.
     */
    public final int type;

    public ActionClickHandler(NavController navController, int type) {
        this.type = type;
        this.navigator = navController;
    }

    @Override
    public final Unit invoke() {
        Unit unit = Unit.INSTANCE;
        NavController navController = this.navigator;
        // Types 4, 5 and any unknown value only pop the back stack; type 6 tracks an event
        // first.
        switch (this.type) {
            // The clipboard-settings event is tracked before navigation, and the route is opened
            // with LambdaDispatcher(29) passed as the navigate options block.
            case 0:
                AnalyticsFacade.INSTANCE.trackEvent("clicked_settings_clipboard", null);
                navController.navigate("settings/clipboard", (Function1) new LambdaDispatcher(29));
                return unit;
            case 1:
                // Unlike the other tracked cases, navigation happens first and the event is
                // tracked afterwards, tagged with source plan_screen.
                String loginRoute = AuthRoutes.loginRoute("LOGIN_SOURCE_ANONYMOUS_SUBSCRIPTION");
                navController.navigate(loginRoute);
                AnalyticsFacade.INSTANCE.trackEvent("clicked_login_from_anonymous_subscription", Collections.singletonMap("source", "plan_screen"));
                return unit;
            case 2:
                navController.navigate("contactSupport");
                return unit;
            // The event is recorded first, then the video player is opened on the route
            // VideoPlayerRoutes builds from install_on_chrome.
            case 3:
                AnalyticsFacade.INSTANCE.trackEvent("open_chrome_extension", null);
                String videoPlayerRoute = VideoPlayerRoutes.INSTANCE.videoPlayerRoute("install_on_chrome");
                navController.navigate(videoPlayerRoute);
                return unit;
            case 4:
                navController.popBackStack();
                return unit;
            case 5:
                navController.popBackStack();
                return unit;
            case 6:
                AnalyticsFacade.INSTANCE.trackEvent("check_email_go_back_pressed", null);
                navController.popBackStack();
                return unit;
            default:
                navController.popBackStack();
                return unit;
        }
    }
}
