/*
 * Captures the arguments for StateUtils.OverlayContent and replays them each time it is invoked
 * with a composer.
 */
package app.rennebex;

import ui.StateUtils;

public final class OverlayLambda implements kotlin.jvm.functions.Function2 {
    public final int $$changed;
    public final String $text;
    public final boolean $enabled;
    public final long $startColor;
    public final long $endColor;
    public final kotlin.jvm.functions.Function0 $onClick;

    public OverlayLambda(int changed, int flags, long startColor, long endColor, kotlin.jvm.functions.Function0 onClick, String text, boolean enabled) {
        this.$$changed = changed;
        this.$text = text;
        this.$enabled = enabled;
        this.$startColor = startColor;
        this.$endColor = endColor;
        this.$onClick = onClick;
    }

    @Override
    public final Object invoke(Object composer, Object $changed) {
        j0.k $composer = (j0.k) composer;
        ((Integer) $changed).getClass();
        // The changed argument is only null-checked. The flags passed on always come from
        // j0.b_2.F(1), not from the caller or from the constructor's int arguments.
        int updateChangedFlags = j0.b_2.F(1);
        long endColor = this.$endColor;
        kotlin.jvm.functions.Function0 onClick = this.$onClick;
        int changed = this.$$changed;
        // OverlayContent takes changed and the computed flags first, then the colours, onClick,
        // the composer, text and enabled, which differs from the constructor order.
        StateUtils.OverlayContent(changed, updateChangedFlags, this.$startColor, endColor, onClick, $composer, this.$text, this.$enabled);
        return kotlin.Unit.INSTANCE;
    }
}
