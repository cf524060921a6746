/*
 * A composable content lambda that forwards its nine captured values, in constructor order, to
 * ThemeScreenKt.KeyboardSettingsDialog. The flags it passes on come from j0.b_2.F(1) whatever
 * changed value arrives.
 */
package app.theme2;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class OptionRowContent implements Function2 {

    public final v0.s_2 modifier;
    public final Function0 onDismiss;
    public final boolean selected;
    public final Function1 onSelectedChange;
    public final int value;
    public final Function1 onValueChange;
    public final String text;
    public final int count;
    public final Function1 onCountChange;

    public OptionRowContent(v0.s_2 modifier, Function0 onDismiss, boolean selected, Function1 onSelectedChange,
            int value, Function1 onValueChange, String text, int count, Function1 onCountChange, int changedFlags) {
        this.modifier = modifier;
        this.onDismiss = onDismiss;
        this.selected = selected;
        this.onSelectedChange = onSelectedChange;
        this.value = value;
        this.onValueChange = onValueChange;
        this.text = text;
        this.count = count;
        this.onCountChange = onCountChange;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int flags = j0.b_2.F(1);
        // Each value is followed by its own change callback: selected with onSelectedChange, value
        // with onValueChange and count with onCountChange. Reordering any argument would pair a
        // value with the wrong callback.
        ThemeScreenKt.KeyboardSettingsDialog(this.modifier, this.onDismiss, this.selected, this.onSelectedChange,
                this.value, this.onValueChange, this.text, this.count, this.onCountChange, composer, flags);
        return Unit.INSTANCE;
    }
}
