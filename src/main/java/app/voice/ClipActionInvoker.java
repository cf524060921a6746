/*
 * Composable callback that draws a language dropdown for a LanguagePickerState, choosing the plain
 * or the animated variant from an actionKind fixed at construction.
 */
package app.voice;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ClipActionInvoker implements Function2 {
    public final int actionKind;
    public final LanguagePickerState owner;

    public ClipActionInvoker(LanguagePickerState owner, int index, int actionKind) {
        this.actionKind = actionKind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.actionKind;
        // actionKind 0 selects LanguageDropdownMenu. A value of 1, or any other value, selects
        // LanguageAnimatedDropdown, so the default branch behaves like case 1.
        switch (i) {
            case 0:
                Composer composer = (Composer)obj;
                ((Number)obj2).intValue();
                LanguagePickerKt.LanguageDropdownMenu(this.owner, composer, RecomposeScopeImplKt.updateChangedFlags(7));
                return Unit.INSTANCE;
            case 1:
                composer = (Composer)obj;
                ((Number)obj2).intValue();
                LanguagePickerKt.LanguageAnimatedDropdown(this.owner, composer, RecomposeScopeImplKt.updateChangedFlags(7));
                return Unit.INSTANCE;
            default:
                composer = (Composer)obj;
                ((Number)obj2).intValue();
                LanguagePickerKt.LanguageAnimatedDropdown(this.owner, composer, RecomposeScopeImplKt.updateChangedFlags(7));
                return Unit.INSTANCE;
        }
    }
}
