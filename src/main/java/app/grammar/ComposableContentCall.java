/*
 * Captures every argument of one GrammarSuggestionKt.GrammarFixRow call in final fields, so the
 * row can be drawn again later from a two-argument callback. The constructor stores its twenty-one
 * parameters in declaration order, and invoke passes them back in that same order along with the
 * Composer it receives. No field changes after construction, so each invoke repeats the original
 * arguments.
 */
package app.grammar;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import style.rules.ColorPalette;

/** Re-invokes {@code GrammarFixRow} with the captured arguments on recomposition. */
public final class ComposableContentCall implements Function2 {
    public final ColorPalette modifier;
    public final String label;
    public final String description;
    public final boolean enabled;
    public final Wb.c_2 iconSlot;
    public final boolean checked;
    public final float elevation;
    public final MutableState stateHolder;
    public final Function0 onClick;
    public final boolean visible;
    public final boolean selected;
    public final Wb.c_2 trailingSlot;
    public final long containerColor;
    public final long contentColor;
    public final long borderColor;
    public final long disabledColor;
    public final boolean loading;
    public final float alpha;
    public final boolean animated;
    /**
     * Bit flags handed back to GrammarFixRow; invoke sets their lowest bit before passing them on.
     */
    public final int changedFlags;
    /**
     * Passed on to GrammarFixRow without change.
     */
    public final int defaultFlags;

    /**
     * Parameter order must match both the field list and GrammarFixRow's parameter order, because
     * invoke forwards the fields by position.
     */
    public ComposableContentCall(ColorPalette colorPalette, String str, String str2, boolean z, Wb.c_2 function1, boolean z2, float f, MutableState mutableState, Function0 function0, boolean z3, boolean z4, Wb.c_2 function12, long j, long j2, long j3, long j4, boolean z5, float f2, boolean z6, int i, int i2) {
        this.modifier = colorPalette;
        this.label = str;
        this.description = str2;
        this.enabled = z;
        this.iconSlot = function1;
        this.checked = z2;
        this.elevation = f;
        this.stateHolder = mutableState;
        this.onClick = function0;
        this.visible = z3;
        this.selected = z4;
        this.trailingSlot = function12;
        this.containerColor = j;
        this.contentColor = j2;
        this.borderColor = j3;
        this.disabledColor = j4;
        this.loading = z5;
        this.alpha = f2;
        this.animated = z6;
        this.changedFlags = i;
        this.defaultFlags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a Composer or the cast throws, and the second argument is not
        // read. OR-ing 1 into changedFlags turns 0 into 1 and 6 into 7, and leaves values that
        // already have that bit set unchanged.
        GrammarSuggestionKt.GrammarFixRow(this.modifier, this.label, this.description, this.enabled, this.iconSlot, this.checked, this.elevation, this.stateHolder, this.onClick, this.visible, this.selected, this.trailingSlot, this.containerColor, this.contentColor, this.borderColor, this.disabledColor, this.loading, this.alpha, this.animated, (Composer) obj, j0.b_2.F(this.changedFlags | 1), j0.b_2.F(this.defaultFlags));
        return Unit.INSTANCE;
    }
}
