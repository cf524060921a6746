/*
 * Composable lambda that draws either a divider or a toggle knob from the two stored float
 * coordinates, chosen by kind.
 */
package app.floatingbutton;

import j0.b_2;
import j0.k;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class OffsetAction implements e_2 {
    public final int kind;
    public final float xOffset;
    public final float yOffset;
    
    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        
        final int i = this.kind;
        
        k composer = (k) composerArg;
        ((Integer) flagsArg).intValue();
        // Only kind 0 draws the divider. Kind 1, and any other value, draws the toggle knob. The
        // two branches pass different fixed values to b_2.F, 7 for the divider and 1 for the knob.
        switch (i) {
            case 0:
                ComponentsKt.drawDivider(this.xOffset, this.yOffset, composer, b_2.F(7));
                return B_2.a;
            default:
                ComponentsKt.drawToggleKnob(this.xOffset, this.yOffset, composer, b_2.F(1));
                return B_2.a;
        }
    }

    public OffsetAction(float f, float f2, int i, int i2) {

        super();

        this.kind = i2;

        this.xOffset = f;
        this.yOffset = f2;
    }
}
