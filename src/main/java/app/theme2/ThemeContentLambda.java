/*
 * Compose content lambda shared by two screens. The constructor used picks variant 0, a text value
 * row, or variant 1, the content of a press window. Both variants keep their arguments in untyped
 * fields primary, secondary, extra and callback, and invoke casts them back.
 */
package app.theme2;

import androidx.compose.runtime.Composer;

import java.util.List;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.keydata.KeyEntry;
import app.ime.suggest.PressWindow;
import app.keys.PressWindowUi;
import app.ime.suggest.SwapGuard;

public final class ThemeContentLambda implements Function2 {
    public final int variant;
    public final Object primary;
    public final long value;
    public final Object secondary;
    public final Object extra;
    public final boolean flag;
    public final Function callback;
    public final Function0 action;
    public final int changed;

    /**
     * Selects variant 1; primary holds a KeyEntry, secondary a PressWindow, extra a SwapGuard and
     * callback a Function2.
     */
    public ThemeContentLambda(KeyEntry primary, long value, PressWindow secondary, SwapGuard extra, boolean flag, Function2 callback, Function0 action, int changed) {
        this.variant = 1;
        this.primary = primary;
        this.value = value;
        this.secondary = secondary;
        this.extra = extra;
        this.flag = flag;
        this.callback = callback;
        this.action = action;
        this.changed = changed;
    }

    /**
     * Selects variant 0; primary and secondary hold Strings, extra a List and callback a
     * Function1.
     */
    public ThemeContentLambda(String primary, String secondary, long value, List extra, boolean flag, Function0 action, Function1 callback, int changed) {
        this.variant = 0;
        this.primary = primary;
        this.secondary = secondary;
        this.value = value;
        this.extra = extra;
        this.flag = flag;
        this.action = action;
        this.callback = callback;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each cast below matches the types that the matching constructor stored, so a field set
        // another way would fail here with ClassCastException.
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                // OR-ing in 1 always sets the lowest bit of the changed value stored at
                // construction before it is passed to j0.b_2.F.
                int flags = j0.b_2.F(this.changed | 1);
                ThemeEditorUi.TextValueRow((String) this.primary, (String) this.secondary, this.value, (List) this.extra, this.flag, this.action, (Function1) this.callback, composer, flags);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                int flags2 = j0.b_2.F(this.changed | 1);
                // Any variant other than 0 takes this branch, and only the first constructor gives
                // such a variant.
                PressWindowUi.PressWindowContent((KeyEntry) this.primary, this.value, (PressWindow) this.secondary, (SwapGuard) this.extra, this.flag, (Function2) this.callback, this.action, composer2, flags2);
                return Unit.INSTANCE;
        }
    }
}
