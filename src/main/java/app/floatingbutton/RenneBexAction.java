/*
 * Ends a step of the flow in one of two ways chosen by kind, using the stored navigator, context
 * and replaced flag. Kind 0 either logs a skipped-success event with device info and routes
 * through handleStartupRoute with false, or pops the back stack. Any other kind logs a try-done
 * event carrying the replaced flag and always routes with true.
 */
package app.floatingbutton;

import androidx.navigation.NavHostController;

import app.rennebex.RenneBexAnalytics;

import android.content.Context;

import kotlin.Unit;
import kotlin.Pair;

import kotlin.collections.MapsKt;

import kotlin.jvm.functions.Function0;

public final class RenneBexAction implements Function0<Unit> {
    public final int kind;
    public final NavHostController navigator;
    public final Context context;
    public final boolean replaced;

    @Override
    public final Unit invoke() {
        
        switch (this.kind) {
            
            case 0:
                // With replaced false, kind 0 neither logs nor calls handleStartupRoute. It only
                // pops one destination off the back stack.
                if (this.replaced) {
                    RenneBexAnalytics.INSTANCE.sendEvent("write_anywhere_success_skipped", RenneBexAnalytics.INSTANCE.deviceInfo());
                    ComponentsKt.handleStartupRoute(this.navigator, this.context, false);
                } else {
                    this.navigator.popBackStack();
                }
                return Unit.INSTANCE;
            default:
                // Boxed so it can be a map value. For example, replaced false sends the event with
                // a map holding replaced=false.
                Boolean replacedValue = this.replaced;
                RenneBexAnalytics.INSTANCE.sendEvent("write_anywhere_try_done", MapsKt.mapOf(new Pair("replaced", replacedValue)));

                // Unlike kind 0, this branch routes whatever replaced is, passing true as the
                // final argument.
                ComponentsKt.handleStartupRoute(this.navigator, this.context, true);
                return Unit.INSTANCE;
        }
    }

    public RenneBexAction(boolean replaced, NavHostController navigator, Context context, int kind) {
        super();
        this.kind = kind;
        this.replaced = replaced;
        this.navigator = navigator;
        this.context = context;
    }
}
