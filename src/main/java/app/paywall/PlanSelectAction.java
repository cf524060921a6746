/*
 * Handles a tap on a plan card, where the argument is true for the yearly plan. If the tapped plan
 * equals the one already selected, it calls SubscriptionPaywall.handleSubscribeClick with the
 * source "plan_card". That call is skipped unless more than a second has passed since the time
 * held in lastClickTime$delegate. If the tapped plan differs, it stores the new choice in
 * planSelection$delegate and logs "subscription_plan_selected" with plan "yearly" or "monthly".
 */
package app.paywall;

import android.content.Context;
import android.os.SystemClock;

import androidx.compose.runtime.MutableState;

import app.analytics2.AnalyticsFacade;
import app.tracking.Analytics;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PlanSelectAction implements Function1 {
    /**
     * The selection as it stood when this handler was built. A tap whose value equals it counts as
     * a second tap on the already chosen plan.
     */
    public final boolean $selected;
    public final j0.V_2 lastClickTime$delegate;
    public final boolean $annual;
    public final Boolean $annualPlan;
    public final Context context;
    public final Context $appContext;
    public final Wb.f_2 content;
    public final MutableState planState$delegate;
    public final MutableState priceState$delegate;
    public final String $source;
    public final String $label;
    public final Lazy sourceLabel;
    public final MutableState sourceState$delegate;
    public final Lazy sourceLabelState;
    public final MutableState trialState$delegate;
    public final MutableState planSelection$delegate;

    public PlanSelectAction(boolean z, j0.V_2 mutableLongState, boolean z2, Boolean bool, Context context, Context context2, Wb.f_2 composableFunction3, MutableState mutableState, MutableState mutableState2, String str, String str2, Lazy h, MutableState mutableState3, Lazy h2, MutableState mutableState4, MutableState mutableState5) {
        this.$selected = z;
        this.lastClickTime$delegate = mutableLongState;
        this.$annual = z2;
        this.$annualPlan = bool;
        this.context = context;
        this.$appContext = context2;
        this.content = composableFunction3;
        this.planState$delegate = mutableState;
        this.priceState$delegate = mutableState2;
        this.$source = str;
        this.$label = str2;
        this.sourceLabel = h;
        this.sourceState$delegate = mutableState3;
        this.sourceLabelState = h2;
        this.trialState$delegate = mutableState4;
        this.planSelection$delegate = mutableState5;
    }

    @Override
    public final Object invoke(Object object) {
        Boolean value = (Boolean) object;
        boolean booleanValue = value;
        boolean selected = this.$selected;
        if (booleanValue == selected) {
            // tapping the already selected plan subscribes, at most once per second
            if (SystemClock.uptimeMillis() - ((j0.c0) this.lastClickTime$delegate).j() > 1000L) {
                SubscriptionPaywall.handleSubscribeClick(this.$annual, this.$annualPlan, this.context, this.$appContext, selected, this.content, this.planState$delegate, this.priceState$delegate, this.$source, this.$label, this.sourceLabel, this.sourceState$delegate, this.sourceLabelState, this.trialState$delegate, "plan_card");
            }
        } else {
            // Changing plans only records the new value and logs the choice; this branch never
            // starts a purchase.
            this.planSelection$delegate.setValue(value);
            Analytics.trackWithParam("plan", booleanValue ? "yearly" : "monthly", AnalyticsFacade.INSTANCE, "subscription_plan_selected");
        }
        return Unit.INSTANCE;
    }
}
