package app.floatingbutton;

import app.analytics2.AnalyticsFacade;
import app.nav.MultiCaseFunction;
import androidx.navigation.NavHostController;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

/**
 * Navigation callback chosen by switchingField. Modes 0, 1, 3 and any value above 5 pop the back
 * stack. Modes 2 and 5 open the try route, and mode 4 opens the permissions route.
 */
public final class RenneBexNavAction implements Function0<Unit> {

    public final int switchingField;
    public final NavHostController navController;

    @Override
    public final Unit invoke() {
        switch (this.switchingField) {
            case 0:
                this.navController.popBackStack();
                return Unit.INSTANCE;
            case 1:
                this.navController.popBackStack();
                return Unit.INSTANCE;
            case 2:
                // The event, with source ready_screen, is logged before navigating. Mode 5 reaches
                // the same route without logging.
                AnalyticsFacade.INSTANCE.trackEvent("write_anywhere_try_it", MapsKt.mapOf(new Pair("source", "ready_screen")));
                this.navController.navigate("settings/renneBex/try", (kotlin.jvm.functions.Function1) new MultiCaseFunction(26));
                return Unit.INSTANCE;
            case 3:
                this.navController.popBackStack();
                return Unit.INSTANCE;
            case 4:
                this.navController.navigate("settings/renneBex/permissions", (kotlin.jvm.functions.Function1) new MultiCaseFunction(27));
                return Unit.INSTANCE;
            case 5:
                this.navController.navigate("settings/renneBex/try", (kotlin.jvm.functions.Function1) new MultiCaseFunction(28));
                return Unit.INSTANCE;
            default:
                this.navController.popBackStack();
                return Unit.INSTANCE;
        }
    }

    public RenneBexNavAction(NavHostController navController, int switchingField) {
        this.switchingField = switchingField;
        this.navController = navController;
    }
}
