/*
 * Defers a call to SubscriptionPaywall.showMembershipDetails with the captured strings, width,
 * colors and style.
 */
package app.paywall;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PlanHeader implements Function2 {
    public final String $title;
    public final String $subtitle;
    public final String $label;
    public final String $tag;
    public final long $width;
    public final PlanColors $colors;
    public final String $description;
    public final LabeledAction $style;
    /**
     * Change flags captured at construction. Unlike the sibling wrappers, which pass a fixed
     * constant, invoke ORs in 1 before handing these flags to j0.b_2.F.
     */
    public final int $$changed;

    public PlanHeader(String str, String str2, String str3, String str4, long j, PlanColors planColors, String str5, LabeledAction labeledAction, int i) {
        this.$title = str;
        this.$subtitle = str2;
        this.$label = str3;
        this.$tag = str4;
        this.$width = j;
        this.$colors = planColors;
        this.$description = str5;
        this.$style = labeledAction;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // Only the Composer argument is used; the second argument is ignored because the flags
        // come from $$changed.
        Composer composer = (Composer) object;
        int changed = j0.b_2.F(this.$$changed | 1);
        SubscriptionPaywall.showMembershipDetails(this.$title, this.$subtitle, this.$label, this.$tag, this.$width, this.$colors, this.$description, this.$style, composer, changed);
        return Unit.INSTANCE;
    }
}
