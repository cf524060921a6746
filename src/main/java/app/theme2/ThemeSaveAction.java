/*
 * Compose content lambda that draws one property row with a title, a type, a color, an enabled
 * flag, a click action, a list of items, the current value and a change callback.
 */
package app.theme2;

import androidx.compose.runtime.Composer;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ThemeSaveAction implements Function2 {
    public final String title;
    public final String type;
    public final long color;
    public final boolean enabled;
    public final Function0 onClick;
    public final List items;
    public final Object value;
    public final Function1 onChange;

    public ThemeSaveAction(String title, String type, long color, boolean enabled, Function0 onClick, List items, Object value, Function1 onChange, int changed) {
        this.title = title;
        this.type = type;
        this.color = color;
        this.enabled = enabled;
        this.onClick = onClick;
        this.items = items;
        this.value = value;
        this.onChange = onChange;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The flags are always j0.b_2.F(1); the changed argument given to the constructor and
        // invoke's second argument are ignored.
        int flags = j0.b_2.F(1);
        ThemeEditorUi.PropertyRow(this.title, this.type, this.color, this.enabled, this.onClick, this.items, this.value, this.onChange, composer, flags);
        return Unit.INSTANCE;
    }
}
