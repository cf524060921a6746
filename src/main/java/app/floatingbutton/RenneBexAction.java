package app.floatingbutton;

import app.nav.NavController2;

import app.rennebex.AnalyticsLogger;

import android.content.Context;

import kotlin.Unit;
import Jb.k;

import Kb.C_2;

import kotlin.jvm.functions.Function0;

public final class RenneBexAction implements a_2 {
    public final int kind;
    public final NavController2 navigator;
    public final Context context;
    public final boolean replaced;

    @Override
    public final Object invoke() {
        
        // kind 0 is the skip path; any other value takes the done path.
        switch (this.kind) {
            
            case 0:
                // When replaced is true, the skip is logged and routed through startup with false;
                // otherwise the action only pops the back stack.
                if (this.replaced) {
                    AnalyticsLogger.INSTANCE.getClass();
                    AnalyticsLogger.sendEvent("write_anywhere_success_skipped", AnalyticsLogger.deviceInfo());
                    ComponentsKt.handleStartupRoute(this.navigator, this.context, false);
                } else {
                    this.navigator.popBackStack();
                }
                return B_2.a;
            default:
                AnalyticsLogger.INSTANCE.getClass();
                // replaced is boxed to go into the event's single "replaced" pair.
                Boolean replacedValue = this.replaced;
                AnalyticsLogger.sendEvent("write_anywhere_try_done", C_2.Y(new k("replaced", replacedValue)));

                Context context2 = this.context;
                // The done path always routes with true, unlike kind 0.
                ComponentsKt.handleStartupRoute(this.navigator, context2, true);
                return B_2.a;
        }
    }

    public RenneBexAction(boolean replaced, NavController2 navigator, Context context, int kind) {
        super();
        this.kind = kind;
        this.replaced = replaced;
        this.navigator = navigator;
        this.context = context;
    }
}
