/*
 * Renders one of three result-row composables from the same captured values. Variant 0 uses the
 * translate row, 1 the tone row, and any other number the rewrite row. Each branch receives the
 * palette, both click callbacks, the dirty flag, two long values, display options and text, and
 * gets change flags rebuilt from the constant 1.
 */
package app.grammar;

import display.DisplayOptions;
import functions.Function0;
import functions.SuspendFunction2;
import lang.Unit;
import rewrite.RewriteSuggestionKt;
import runtime.Composer;
import runtime.SnapshotStateKt;
import style.rules.ColorPalette;
import tone.ToneSuggestionKt;

public final class KeyboardActionLambda implements SuspendFunction2 {
    public final int variant;
    public final ColorPalette state;
    public final Function0 onClick;
    public final boolean markDirty;
    public final long primaryValue;
    public final DisplayOptions options;
    public final String text;
    public final long secondaryValue;
    public final Function0 onSecondaryClick;

    /**
     * variant comes from the last argument; the changed int is not stored.
     */
    public KeyboardActionLambda(ColorPalette colorPalette, Function0 onClick, boolean markDirty, long primaryValue,
            DisplayOptions options, String text, long secondaryValue, Function0 onSecondaryClick, int changed,
            int variant) {
        this.variant = variant;
        state = colorPalette;
        this.onClick = onClick;
        this.markDirty = markDirty;
        this.primaryValue = primaryValue;
        this.options = options;
        this.text = text;
        this.secondaryValue = secondaryValue;
        this.onSecondaryClick = onSecondaryClick;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // variant selects which result row composable is rendered
        switch (variant) {
            case 0: {
                Composer composer = (Composer) obj;
                // Flags are rebuilt from 1 in every branch, whatever the second argument holds.
                int flags = SnapshotStateKt.updateChangedFlags(1);
                GrammarSuggestionKt.TranslateResultRow(state, onClick, markDirty, primaryValue, options, text,
                        secondaryValue, onSecondaryClick, composer, flags);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) obj;
                int flags = SnapshotStateKt.updateChangedFlags(1);
                ToneSuggestionKt.ResultRow(state, onClick, markDirty, primaryValue, options, text, secondaryValue,
                        onSecondaryClick, composer, flags);
                return Unit.INSTANCE;
            }
            // Any variant other than 0 and 1, such as 2, renders the rewrite row.
            default: {
                Composer composer = (Composer) obj;
                int flags = SnapshotStateKt.updateChangedFlags(1);
                // Argument order matches the other two rows, so all three rows take the same
                // parameter list.
                RewriteSuggestionKt.ResultRow(state, onClick, markDirty, primaryValue, options, text,
                        secondaryValue, onSecondaryClick, composer, flags);
                return Unit.INSTANCE;
            }
        }
    }
}
