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
public final class ApiJob implements Function0<Unit> {

    public final int switchingField;
    public final NavHostController t;

    @Override
    public final Unit invoke() {
        switch (this.switchingField) {
            case 0:
                NavHostController controller = this.t;
                controller.popBackStack();
                return Unit.INSTANCE;
            case 1:
                NavHostController controller2 = this.t;
                controller2.popBackStack();
                return Unit.INSTANCE;
            case 2:
                // The event, with source ready_screen, is logged before navigating. Mode 5 reaches
                // the same route without logging.
                AnalyticsFacade.INSTANCE.trackEvent("write_anywhere_try_it", MapsKt.mapOf(new Pair("source", "ready_screen")));
                NavHostController navController2 = this.t;
                MultiCaseFunction multiCaseFunction = new MultiCaseFunction(26);
                navController2.navigate("settings/renneBex/try", (kotlin.jvm.functions.Function1) multiCaseFunction);
                return Unit.INSTANCE;
            case 3:
                NavHostController controller3 = this.t;
                controller3.popBackStack();
                return Unit.INSTANCE;
            case 4:
                NavHostController navController22 = this.t;
                MultiCaseFunction multiCaseFunction2 = new MultiCaseFunction(27);
                navController22.navigate("settings/renneBex/permissions", (kotlin.jvm.functions.Function1) multiCaseFunction2);
                return Unit.INSTANCE;
            case 5:
                NavHostController navController23 = this.t;
                MultiCaseFunction multiCaseFunction3 = new MultiCaseFunction(28);
                navController23.navigate("settings/renneBex/try", (kotlin.jvm.functions.Function1) multiCaseFunction3);
                return Unit.INSTANCE;
            default:
                NavHostController controller4 = this.t;
                controller4.popBackStack();
                return Unit.INSTANCE;
        }
    }

    public ApiJob(NavHostController navController2, int i) {
        this.switchingField = i;
        this.t = navController2;
    }
}
