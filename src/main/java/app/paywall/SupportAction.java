/*
 * Two payment-support click handlers selected by kind. Both log an event, build an info string
 * "userId/deviceId" from the account prefs reached through SubscriptionPaywall.getAccountState,
 * and call SupportComposablesKt.sendSupportEmail with the same two fixed strings. Kind 0 logs
 * "clicked_payment_support" with source "assistance_button" and uses the tag
 * "plan_screen_support". Any other kind logs "billing_unavailable_contact_support_click" and uses
 * the tag "billing_unavailable".
 */
package app.paywall;

import app.analytics2.AnalyticsFacade;
import app.analytics2.AnalyticsTracker;
import app.home.SupportComposablesKt;
import app.signin.LicenseType;
import app.tracking.Analytics;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SupportAction implements Function0 {
    public final int kind;
    public final Context $context;
    public final LicenseType $appComponent;
    public final Context $appContext;
    public final wb.a_2 priceCatalog$delegate;

    public SupportAction(Context context, LicenseType appComponent, Context appContext, wb.a_2 priceCatalog, int kind) {
        this.kind = kind;
        this.$context = context;
        this.$appComponent = appComponent;
        this.$appContext = appContext;
        this.priceCatalog$delegate = priceCatalog;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                String str = "clicked_payment_support";
                Analytics.trackWithParam("source", "assistance_button", AnalyticsFacade.INSTANCE, str);
                wb.a_2 priceCatalog = this.priceCatalog$delegate;
                // getAccountState is called again for each value read, always with the same
                // priceCatalog argument.
                String str2 = (String) ((xb.i_2) SubscriptionPaywall.getAccountState(priceCatalog).getAccountPrefs().getUserId()).f();
                String str4 = (String) ((xb.i_2) SubscriptionPaywall.getAccountState(priceCatalog).getAccountPrefs().getDeviceId()).f();
                AnalyticsTracker analyticsTracker = AnalyticsTracker.INSTANCE;
                long longValue = ((Number) ((xb.i_2) SubscriptionPaywall.getAccountState(priceCatalog).getInstallPrefs().getFirstOpenTime()).f()).longValue();
                analyticsTracker.getClass();
                // Kind 0 also sends the event to AnalyticsTracker, but only when
                // AnalyticsTracker.isWithinWindow accepts the stored first-open time. The
                // AnalyticsFacade event above is sent either way.
                if (AnalyticsTracker.isWithinWindow(longValue)) {
                    analyticsTracker.recordEvent(str, null);
                }
                // Example: user id "u1" and device id "d9" give "u1/d9". A null value would appear
                // as "null" because of string concatenation.
                String info = str2 + "/" + str4;
                SupportComposablesKt.sendSupportEmail(this.$context, this.$appComponent, "Issue With Payment", "I am facing issues with purchasing the subscription.", info, "plan_screen_support", this.$appContext, 64);
                return Unit.INSTANCE;
            }
            default: {
                AnalyticsFacade.INSTANCE.getClass();
                AnalyticsFacade.trackEvent("billing_unavailable_contact_support_click", null);
                wb.a_2 priceCatalog = this.priceCatalog$delegate;
                // Builds the same "userId/deviceId" string as kind 0, but this branch has no
                // AnalyticsTracker step.
                String info = (String) ((xb.i_2) SubscriptionPaywall.getAccountState(priceCatalog).getAccountPrefs().getUserId()).f() + "/" + (String) ((xb.i_2) SubscriptionPaywall.getAccountState(priceCatalog).getAccountPrefs().getDeviceId()).f();
                SupportComposablesKt.sendSupportEmail(this.$context, this.$appComponent, "Issue With Payment", "I am facing issues with purchasing the subscription.", info, "billing_unavailable", this.$appContext, 64);
                return Unit.INSTANCE;
            }
        }
    }
}
