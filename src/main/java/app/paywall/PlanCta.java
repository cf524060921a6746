/*
 * Defers a call to OnboardingScreensKt.showPlanCta, passing the stored price range, title,
 * subtitle, footer and two actions when invoked with a Composer.
 */
package app.paywall;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PlanCta implements Function2 {
    /**
     * Both price bounds are boxed Integers and are passed through as-is, so a null bound reaches
     * showPlanCta unchanged.
     */
    public final Integer $minPrice;
    public final Integer $maxPrice;
    public final String $title;
    public final String $subtitle;
    public final String $footer;
    public final Function0 $primaryAction;
    public final Function0 $secondaryAction;

    /**
     * The trailing int i is not stored. invoke always passes j0.b_2.F(1) instead of a
     * caller-supplied value and ignores its second argument.
     */
    public PlanCta(Integer integer, Integer integer2, String str, String str2, String str3, Function0 function0, Function0 function02, int i) {
        this.$minPrice = integer;
        this.$maxPrice = integer2;
        this.$title = str;
        this.$subtitle = str2;
        this.$footer = str3;
        this.$primaryAction = function0;
        this.$secondaryAction = function02;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer) object;
        int changed = j0.b_2.F(1);
        OnboardingScreensKt.showPlanCta(this.$minPrice, this.$maxPrice, this.$title, this.$subtitle, this.$footer, this.$primaryAction, this.$secondaryAction, composer, changed);
        return Unit.INSTANCE;
    }
}
