/*
 * Returns a fresh initial value chosen by id. Most ids wrap a default in j0.b_2.v: false, null, 0,
 * 0L, the string "Background" or a k1.y_2. Id 3 returns a new empty LinkedHashSet and id 19 a new
 * j0.b0.
 */
package app.theme2;

import app.analytics2.AnalyticsFacade;
import java.util.LinkedHashSet;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DefaultValueProvider implements Function0 {

    public final int id;

    public DefaultValueProvider(int id) {
        this.id = id;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return j0.b_2.v(Boolean.FALSE);
            case 1:
                return j0.b_2.v(Boolean.FALSE);
            case 2:
                return j0.b_2.v(Boolean.FALSE);
            case 3:
                // Unlike the other ids, this set is returned bare rather than wrapped by j0.b_2.v.
                // A new empty set is built on every call.
                return new LinkedHashSet<>();
            case 4:
                return j0.b_2.v("Background");
            case 5:
                return j0.b_2.v(null);
            case 6:
                return j0.b_2.v(0);
            case 7:
                return j0.b_2.v(0L);
            case 8:
                return j0.b_2.v(Boolean.FALSE);
            case 9:
                return j0.b_2.v(Boolean.FALSE);
            case 10:
                return j0.b_2.v(null);
            case 11:
                return j0.b_2.v(Boolean.FALSE);
            case 12:
                return j0.b_2.v(null);
            case 13:
                return j0.b_2.v(Boolean.FALSE);
            case 14:
                return j0.b_2.v(Boolean.FALSE);
            case 15:
                return j0.b_2.v(Boolean.FALSE);
            case 16:
                return j0.b_2.v(null);
            case 17:
                return j0.b_2.v(new k1.y_2(null, 0L, 7));
            case 18:
                return j0.b_2.v(null);
            case 19:
                return new j0.b0(0);
            case 20:
                return j0.b_2.v(null);
            // Any id above 20 or below 0 records the "view_theme_screen" event with no parameters.
            // It returns Unit instead of a value, so such an id is useful only for that side
            // effect.
            default:
                AnalyticsFacade.trackEvent("view_theme_screen", null);
                return Unit.INSTANCE;
        }
    }
}
