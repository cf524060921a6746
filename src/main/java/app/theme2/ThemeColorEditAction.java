/*
 * Compose content lambda that draws a slider row from a label key, a float value, a mode supplier
 * and a selection callback.
 */
package app.theme2;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ThemeColorEditAction implements Function2 {
    public final String labelKey;
    public final float value;
    public final Function0 selectedMode;
    public final Function1 onSelect;

    public ThemeColorEditAction(String labelKey, float value, Function0 selectedMode, Function1 onSelect, int changed) {
        this.labelKey = labelKey;
        this.value = value;
        this.selectedMode = selectedMode;
        this.onSelect = onSelect;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The flags come from j0.b_2.F(1) on every call; the changed value given to the
        // constructor and the second argument of invoke are not used.
        int flags = j0.b_2.F(1);
        ThemeEditorUi.SliderRow(this.labelKey, this.value, this.selectedMode, this.onSelect, composer, flags);
        return Unit.INSTANCE;
    }
}
