/*
 * Serves several no-argument callbacks from one class, selected by kind. Kinds 1, 2, 4, 5, 6 and 8
 * return j0.b_2.v of null or Boolean.FALSE, and kind 7 returns it of CursorUpdater.INSTANCE. Kind
 * 3 builds an image named "Crown" from two path strings that share one color. Kind 0 only reads
 * PaywallState.$$delegatedProperties, and any other kind logs "faq_screen_viewed".
 */
package app.paywall;

import app.analytics2.AnalyticsFacade;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

public final class PlanLambda implements Function0 {
    public final int kind;

    public PlanLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0: {
                // Reading this static field forces PaywallState to be initialised before Unit is
                // returned; the array itself is not used.
                KProperty[] properties = PaywallState.$$delegatedProperties;
                return unit;
            }
            case 1:
                return j0.b_2.v(null);
            case 2:
                return j0.b_2.v(Boolean.FALSE);
            case 3: {
                float size;
                // size is set to 24 and reused for the first two size arguments, and 24.0F is then
                // passed twice more.
                I0.e_2 imageVectorBuilder = new I0.e_2("Crown", size = 24, size, 24.0F, 24.0F, 0L, 0, false, 224);
                long color;
                I0.e_2.a(imageVectorBuilder, I0.H_2.a("M3 8l4.5 4L12 5l4.5 7L21 8l-2 10H5L3 8z"), new C0.T_2(color = C0.t_2.b), 16374);
                I0.e_2.a(imageVectorBuilder, I0.H_2.a("M6 19h12a1 1 0 0 1 0 2H6a1 1 0 0 1 0-2z"), new C0.T_2(color), 16374);
                return imageVectorBuilder.b();
            }
            case 4:
                return j0.b_2.v(Boolean.FALSE);
            case 5:
                return j0.b_2.v(Boolean.FALSE);
            case 6:
                return j0.b_2.v(Boolean.FALSE);
            case 7:
                return j0.b_2.v(CursorUpdater.INSTANCE);
            case 8:
                return j0.b_2.v(Boolean.FALSE);
            default: {
                AnalyticsFacade.INSTANCE.getClass();
                AnalyticsFacade.trackEvent("faq_screen_viewed", null);
                return unit;
            }
        }
    }
}
