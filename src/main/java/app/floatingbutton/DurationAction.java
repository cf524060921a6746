/*
 * Composable lambda that draws the loading indicator from the stored duration and scale. It hands
 * drawLoadingIndicator a fixed b_2.F(7) as its last argument rather than the incoming flags.
 */
package app.floatingbutton;

import j0.b_2;
import j0.k;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class DurationAction implements e_2 {
    public final float scale;
    public final long duration;

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        k composer = (k) composerArg;
        ((Integer) flagsArg).intValue();

        ComponentsKt.drawLoadingIndicator(this.duration, this.scale, composer, b_2.F(7));
        return B_2.a;
    }

    public DurationAction(float f, int i, long j) {

        super();

        this.duration = j;
        this.scale = f;

    }
}
