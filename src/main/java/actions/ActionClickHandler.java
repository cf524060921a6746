package actions;

import analytics.Analytics;

import app.analytics2.AnalyticsFacade;
import app.navigation.AuthRoutes;
import app.navigation.VideoPlayerRoutes;
import app.quickactions.LambdaDispatcher;

import Jb.B_2;

import L3.o_2;

import Wb.a_2;

/**
 * One click handler for several destinations, chosen by type; every branch returns the same unit
 * value.
 */
public final class ActionClickHandler implements a_2 {
    public final o_2 navigator;
    public final int type;

    /**
     * type selects the branch in invoke; any value outside 0 to 6 falls to the default.
     */
    public ActionClickHandler(o_2 navController, int i) {
        this.type = i;
        this.navigator = navController;
    }

    @Override
    public final Object invoke() {
        B_2 unit = B_2.a;
        o_2 navController = this.navigator;
        // Types 4, 5 and any unknown value only call f() on the navigator; type 6 tracks an event
        // first.
        switch (this.type) {
            case 0:
                AnalyticsFacade.INSTANCE.getClass();
                AnalyticsFacade.trackEvent("clicked_settings_clipboard", null);
                navController.c("settings/clipboard", new LambdaDispatcher(29));
                return unit;
            case 1:
                AuthRoutes.INSTANCE.getClass();
                // Login opens with an anonymous-subscription source, and the event below records
                // plan_screen as its source.
                String loginRoute = AuthRoutes.loginRoute("LOGIN_SOURCE_ANONYMOUS_SUBSCRIPTION");
                o_2.d(navController, loginRoute);
                Analytics.trackWithParam("source", "plan_screen", AnalyticsFacade.INSTANCE, "clicked_login_from_anonymous_subscription");
                return unit;
            case 2:
                o_2.d(navController, "contactSupport");
                return unit;
            case 3:
                AnalyticsFacade.INSTANCE.getClass();
                AnalyticsFacade.trackEvent("open_chrome_extension", null);
                VideoPlayerRoutes.INSTANCE.getClass();
                String videoPlayerRoute = VideoPlayerRoutes.videoPlayerRoute("install_on_chrome");
                o_2.d(navController, videoPlayerRoute);
                return unit;
            case 4:
                navController.f();
                return unit;
            case 5:
                navController.f();
                return unit;
            case 6:
                AnalyticsFacade.INSTANCE.getClass();
                AnalyticsFacade.trackEvent("check_email_go_back_pressed", null);
                navController.f();
                return unit;
            default:
                navController.f();
                return unit;
        }
    }
}
