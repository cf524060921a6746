/*
 * A composable content lambda that calls ThemeScreenKt.ThemeOptionRow with the captured icon,
 * text, click callback and long value. Bit 0 is ORed into changedFlags before j0.b_2.F, so 6
 * becomes 7, and defaultFlags is passed unchanged as the last argument.
 */
package app.theme2;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TextContent implements Function2 {

    public final I0.f_2 icon;
    public final String text;
    public final Function0 onClick;
    public final long value;
    public final int changedFlags;
    public final int defaultFlags;

    public TextContent(I0.f_2 icon, String text, Function0 onClick, long value, int changedFlags, int defaultFlags) {
        this.icon = icon;
        this.text = text;
        this.onClick = onClick;
        this.value = value;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int flags = j0.b_2.F(this.changedFlags | 1);
        ThemeScreenKt.ThemeOptionRow(this.icon, this.text, this.onClick, this.value, composer, flags, this.defaultFlags);
        return Unit.INSTANCE;
    }
}
