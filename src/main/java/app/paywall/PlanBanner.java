/*
 * Wraps a call to SubscriptionPaywall.showBrandHeader as a three-argument composable function.
 * Title, width, height, start and end colors, shape and PlanColors are fixed at construction. The
 * layout scope, composer and change flags are supplied at call time.
 */
package app.paywall;

import androidx.compose.runtime.Composer;

import kotlin.Unit;

public final class PlanBanner implements Wb.f_2 {
    public final String $title;
    public final long $width;
    public final long $height;
    public final text.Q_2 $startColor;
    public final text.Q_2 $endColor;
    public final r0.c_2 $shape;
    public final PlanColors $colors;

    public PlanBanner(String title, long width, long height, text.Q_2 startColor, text.Q_2 endColor, r0.c_2 shape, PlanColors colors) {
        this.$title = title;
        this.$width = width;
        this.$height = height;
        this.$startColor = startColor;
        this.$endColor = endColor;
        this.$shape = shape;
        this.$colors = colors;
    }

    @Override
    public final Object a(Object object, Object object2, Object object3) {
        // The three arguments arrive untyped and are cast in order to the layout scope, the
        // Composer and an Integer of change flags, which is passed on unchanged.
        androidx.compose.foundation.layout.c_2 scope = (androidx.compose.foundation.layout.c_2) object;
        Composer composer = (Composer) object2;
        int changed = (Integer) object3;
        SubscriptionPaywall.showBrandHeader(this.$title, this.$width, this.$height, this.$startColor, this.$endColor, this.$shape, this.$colors, scope, composer, changed);
        return Unit.INSTANCE;
    }
}
