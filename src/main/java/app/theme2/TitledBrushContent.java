/*
 * A composable content lambda that forwards label, value, range, onValueChange,
 * onValueChangeFinished and icon, in that order, to ThemeScreenKt.FontSizeSlider. The flags come
 * from j0.b_2.F(3073) whatever changed value is received.
 */
package app.theme2;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TitledBrushContent implements Function2 {

    public final String label;
    public final float value;
    public final cc.d_2 range;
    public final Function1 onValueChange;
    public final Function0 onValueChangeFinished;
    public final I0.f_2 icon;

    public TitledBrushContent(String label, float value, cc.d_2 range, Function1 onValueChange,
            Function0 onValueChangeFinished, I0.f_2 icon, int changedFlags) {
        this.label = label;
        this.value = value;
        this.range = range;
        this.onValueChange = onValueChange;
        this.onValueChangeFinished = onValueChangeFinished;
        this.icon = icon;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int flags = j0.b_2.F(3073);
        ThemeScreenKt.FontSizeSlider(this.label, this.value, this.range, this.onValueChange,
                this.onValueChangeFinished, this.icon, composer, flags);
        return Unit.INSTANCE;
    }
}
