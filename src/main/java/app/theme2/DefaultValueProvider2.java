/*
 * A single Function0 class serving many call sites: the id given at construction picks which
 * branch invoke runs. Branches 0 and 1 only read another class's static property array and return
 * Unit, and branch 3 records an analytics event. Every other branch passes a fixed starting value
 * to j0.b_2.v and returns whatever that call gives back.
 */
package app.theme2;

import app.analytics2.AnalyticsFacade;
import app.theme.Theme;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

public final class DefaultValueProvider2 implements Function0 {
    /**
     * Branch selector fixed at construction; any value above 28 or below 0 falls to the default
     * branch.
     */
    public final int $r8$classId;

    public DefaultValueProvider2(int i) {
        this.$r8$classId = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.$r8$classId) {
            case 0:
                // Reading the delegated properties forces the owning class to initialise.
                KProperty[] delegatedPropertyArrayArr = ThemeManagerBindings.$$delegatedProperties;
                return unit;
            case 1:
                KProperty[] delegatedPropertyArrayArr2 = ThemeScreenKt.$$delegatedProperties;
                return unit;
            case 2:
                // Id 2 is the only branch that passes a string.
                return j0.b_2.v("Keys");
            case 3:
                // getClass on INSTANCE acts only as a null check before the static trackEvent
                // call, and the event carries null instead of parameters.
                AnalyticsFacade.INSTANCE.getClass();
                AnalyticsFacade.trackEvent("advanced_theme_editor_opened", null);
                return unit;
            case 4:
                return j0.b_2.v(Boolean.TRUE);
            case 5:
                return j0.b_2.v(Boolean.FALSE);
            case 6:
                return j0.b_2.v(Boolean.FALSE);
            case 7:
                return j0.b_2.v(new Theme(0));
            case 8:
                return j0.b_2.v(null);
            case 9:
                return j0.b_2.v(Boolean.FALSE);
            case 10:
                return j0.b_2.v(0);
            case 11:
                return j0.b_2.v(null);
            case 12:
                return j0.b_2.v(Boolean.FALSE);
            case 13:
                return j0.b_2.v(Boolean.FALSE);
            case 14:
                return j0.b_2.v(Boolean.FALSE);
            case 15:
                return j0.b_2.v(Boolean.FALSE);
            case 16:
                return j0.b_2.v(Boolean.FALSE);
            case 17:
                return j0.b_2.v(Boolean.FALSE);
            case 18:
                return j0.b_2.v(null);
            case 19:
                return j0.b_2.v(Boolean.FALSE);
            case 20:
                return j0.b_2.v(Boolean.FALSE);
            case 21:
                return j0.b_2.v(0);
            case 22:
                return j0.b_2.v(0);
            case 23:
                // Id 23 starts from Integer.MAX_VALUE, while ids 10, 21 and 22 start from 0.
                return j0.b_2.v(Integer.MAX_VALUE);
            case 24:
                return j0.b_2.v(Boolean.FALSE);
            case 25:
                return j0.b_2.v(null);
            case 26:
                return j0.b_2.v(Boolean.FALSE);
            case 27:
                return j0.b_2.v(null);
            case 28:
                // Id 28 is the only branch with a float, 0.4f.
                return j0.b_2.v(Float.valueOf(0.4f));
            // Any unlisted id, for example 29 or -1, gets the same Boolean.FALSE value as ids 5, 6
            // and 9.
            default:
                return j0.b_2.v(Boolean.FALSE);
        }
    }
}
