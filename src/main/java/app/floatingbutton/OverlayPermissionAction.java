/*
 * Zero-argument action with three behaviours chosen by kind, all sharing one context and one
 * Compose state. Kind 0 logs the open-overlay event, clears the state and opens the system
 * overlay-permission screen. It then hands canDrawOverlays to ActivityPoller.postPoll. Kind 1
 * writes the current canDrawOverlays result into the state. Any other kind reports the explainer
 * view, with the state's Boolean as its ready value.
 */
package app.floatingbutton;

import app.navigation.ActivityPoller;

import app.rennebex.AccessibilityServiceChecker;
import app.rennebex.AnalyticsLogger;

import app.analytics2.AnalyticsFacade;

import app.floating.dock.CallbackAdapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import Jb.k;

import Kb.C_2;

import kotlin.jvm.functions.Function0;

public final class OverlayPermissionAction implements a_2 {
    public final int kind;
    public final Context context;
    public final W_2 state;

    @Override
    public final Object invoke() {
        
        int i = this.kind;

        Context context = this.context;

        switch (i) {
            case 0:
                AnalyticsFacade.INSTANCE.getClass();
                AnalyticsFacade.trackEvent("write_anywhere_open_overlay", null);
                AnalyticsLogger.INSTANCE.getClass();
                AnalyticsLogger.setSessionTag(context, "write_anywhere_open_overlay");

                // Setting null leaves the state with no Boolean until a kind 1 action writes
                // canDrawOverlays back into it.
                this.state.setValue(null);
                AccessibilityServiceChecker companion5 = AccessibilityServiceChecker.INSTANCE;
                companion5.getClass();

                // The package: URI names this app's own entry on the overlay-permission screen.
                Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + context.getPackageName()));
                try {
                    ActivityPoller.INSTANCE.getClass();
                    ActivityPoller.startActivityFromContext(context, intent);
                } catch (Exception ignored) {
                    try {
                        ActivityPoller companion8 = ActivityPoller.INSTANCE;
                        Intent intent2 = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
                        companion8.getClass();
                        ActivityPoller.startActivityFromContext(context, intent2);
                    } catch (Exception ignored2) {

                        // When both launches fail, the action returns here and postPoll is never
                        // reached.
                        return B_2.a;
                    }
                }

                ActivityPoller companion10 = ActivityPoller.INSTANCE;

                // Wraps AccessibilityServiceChecker.canDrawOverlays as a one-argument function
                // reference, so postPoll can call it with the context.
                CallbackAdapter functionReference = new CallbackAdapter(1, companion5, AccessibilityServiceChecker.class, "canDrawOverlays", "canDrawOverlays(Landroid/content/Context;)Z", 0, 10);
                companion10.getClass();
                ActivityPoller.postPoll(context, functionReference);
                return B_2.a;
            case 1:
                AccessibilityServiceChecker companion11 = AccessibilityServiceChecker.INSTANCE;
                companion11.getClass();

                // Stores a boxed Boolean, which is the value the default branch later unboxes.
                this.state.setValue(AccessibilityServiceChecker.canDrawOverlays(context));
                return B_2.a;
            default:

                AnalyticsFacade companion12 = AnalyticsFacade.INSTANCE;
                // The state must hold a Boolean here. Between kind 0 setting it to null and kind 1
                // refilling it, booleanValue would throw NullPointerException.
                Boolean bool = (Boolean) this.state.getValue();
                bool.booleanValue();

                companion12.getClass();
                AnalyticsFacade.trackEvent("view_write_anywhere_explainer", C_2.Y(new k("ready", bool)));
                AnalyticsLogger.INSTANCE.getClass();
                AnalyticsLogger.setSessionTag(context, "view_write_anywhere_explainer");
                return B_2.a;
        }
    }

    public OverlayPermissionAction(Context context, W_2 mutableState, int i) {
        
        super();

        this.kind = i;
        this.context = context;
        this.state = mutableState;
    }
}
