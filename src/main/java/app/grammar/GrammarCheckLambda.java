/*
 * Recomposes the key-button composable with the modifier, click handler, two palettes, padding
 * flag, label, hint and enabled flag captured at construction. The composer comes from the first
 * argument of invoke. The change flags handed on are built from the constant 7 rather than from
 * the constructor's int.
 */
package app.grammar;

import functions.Function0;
import functions.SuspendFunction2;
import lang.Unit;
import runtime.Composer;
import runtime.SnapshotStateKt;
import style.rules.ColorPalette;
import ui.Modifier2;

public final class GrammarCheckLambda implements SuspendFunction2 {
    public final Modifier2 modifier;
    public final Function0 onClick;
    /**
     * Primary palette, passed to the key button just before the secondary one.
     */
    public final ColorPalette content;
    public final ColorPalette secondaryContent;
    public final boolean horizontalPadding;
    public final String label;
    public final String hint;
    public final boolean enabled;

    public GrammarCheckLambda(Modifier2 modifier2, Function0 onClick, ColorPalette colorPalette,
            ColorPalette secondaryContent, boolean horizontalPadding, String label, String hint, boolean enabled,
            int changed) {
        modifier = modifier2;
        this.onClick = onClick;
        content = colorPalette;
        this.secondaryContent = secondaryContent;
        this.horizontalPadding = horizontalPadding;
        this.label = label;
        this.hint = hint;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Arguments are passed in the same order as the fields are declared.
        GrammarSuggestionKt.KeyButton(modifier, onClick, content, secondaryContent, horizontalPadding, label, hint,
                enabled, composer, SnapshotStateKt.updateChangedFlags(7));
        return Unit.INSTANCE;
    }
}
