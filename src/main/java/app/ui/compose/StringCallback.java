/*
 * Zero-argument action that passes its stored string to its stored one-argument callback and
 * returns Unit. Every kind value ends in that same call. Kind 3 first reads ActionModel.Companion,
 * which triggers ActionModel's class initialization if it has not yet run.
 */
package app.ui.compose;

import app.actions.ActionModel;
import app.actions.ActionModelCompanion;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class StringCallback implements Function0 {

    /**
     * Selects the switch branch. Values outside 0 to 4 fall to the default branch, which makes the
     * same call.
     */
    public final int kind;
    public final Function1 callback;
    public final String value;

    public StringCallback(Function1 callback, String str, int i) {
        this.kind = i;
        this.callback = callback;
        this.value = str;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        String str = this.value;
        Function1 callback = this.callback;
        switch (this.kind) {
            case 0:
                callback.invoke(str);
                return unit;
            case 1:
                callback.invoke(str);
                return unit;
            case 2:
                callback.invoke(str);
                return unit;
            case 3:
                // The local is never used. The read only matters for the class initialization it
                // may trigger before the callback runs.
                ActionModelCompanion companion = ActionModel.Companion;
                callback.invoke(str);
                return unit;
            case 4:
                callback.invoke(str);
                return unit;
            default:
                callback.invoke(str);
                return unit;
        }
    }
}
