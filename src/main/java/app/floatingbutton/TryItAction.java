/*
 * Callback whose mode 0 records a try-it event, tags the session and navigates to the try screen,
 * and whose other modes build a new Boolean state from two existing ones.
 */
package app.floatingbutton;

import android.content.Context;

import app.analytics2.AnalyticsFacade;
import app.nav.MultiCaseFunction;
import androidx.navigation.NavHostController;
import app.rennebex.RenneBexAnalytics;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

/**
 * Mode 0 expects a Context in t and a NavHostController in t2. Any other mode expects two
 * MutableState objects holding Booleans.
 */
public final class TryItAction implements Function0 {

    public final int switchingField;
    public final Object t;
    public final Object t2;

    @Override
    public final Object invoke() {
        Object mutableState;
        switch (this.switchingField) {
            case 0:
                // Tracking and tagging both run before navigate, so the event is recorded even if
                // navigation throws.
                AnalyticsFacade.INSTANCE.trackEvent("write_anywhere_try_it", null);
                RenneBexAnalytics.INSTANCE.setSessionTag((Context) this.t, "write_anywhere_try_it");
                NavHostController navController2 = (NavHostController) this.t2;
                MultiCaseFunction multiCaseFunction = new MultiCaseFunction(25);
                // NavController.navigate throws if the route matches no destination in the graph;
                // MultiCaseFunction(25) is passed as the second navigate argument.
                navController2.navigate("settings/renneBex/try", multiCaseFunction);
                return Unit.INSTANCE;
            default:
                // Unlike mode 0, this returns a MutableState, not Unit. Each call creates a fresh
                // state holding the AND of both values, so true and false give a state holding
                // false, and later changes to either source are not reflected in it.
                mutableState = SnapshotStateKt.mutableState(Boolean.valueOf(((Boolean) ((MutableState) this.t).getValue()).booleanValue() && ((Boolean) ((MutableState) this.t2).getValue()).booleanValue()));
                return mutableState;
        }
    }

    public TryItAction(int i, Object obj, Object obj2) {
        this.switchingField = i;
        this.t = obj;
        this.t2 = obj2;
    }
}
