/*
 * Composable lambda that draws a tinted icon from two stored longs and a float size. It passes a
 * fixed b_2.F(1) as the last argument instead of the incoming flags.
 */
package app.floatingbutton;

import j0.b_2;
import j0.k;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class TimedAction implements e_2 {
    public final long startTime;
    public final long endTime;
    public final float size;

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        k composer = (k) composerArg;
        ((Integer) flagsArg).intValue();
        ComponentsKt.drawTintedIcon(this.startTime, this.endTime, this.size, composer, b_2.F(1));
        return B_2.a;
    }

    /**
     * The constructor takes size first. j becomes startTime and j2 becomes endTime, the order
     * drawTintedIcon receives them in.
     */
    public TimedAction(float f, int i, long j, long j2) {
        
        this.startTime = j;
        this.endTime = j2;
        this.size = f;

    }
}
