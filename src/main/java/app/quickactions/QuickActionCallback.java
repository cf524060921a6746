/*
 * Two-argument composable callback that calls ActionRows.ActionRow again with the captured action,
 * keyboard config, access flag and suggestions callback. Both $r8$classId branches make the same
 * call with the same fixed flag value, so the id does not change what is drawn, and the fifth
 * constructor argument is not stored.
 */
package app.quickactions;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.currency.KeyboardConfig;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class QuickActionCallback implements Function2 {
    public final int $r8$classId;
    public final QuickAction $action;
    public final KeyboardConfig $config;
    public final boolean $hasKeyboardAccess;
    public final Function1 $onSuggestionsEnabledChanged;

    public QuickActionCallback(QuickAction textCase, KeyboardConfig keyboardConfig, boolean z, Function1 function1, int i, int i2) {
        this.$r8$classId = i2;
        this.$action = textCase;
        this.$config = keyboardConfig;
        this.$hasKeyboardAccess = z;
        this.$onSuggestionsEnabledChanged = function1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$r8$classId) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int iF = RecomposeScopeImplKt.updateChangedFlags(3073);
                Function1 function1 = this.$onSuggestionsEnabledChanged;
                ActionRows.ActionRow(this.$action, this.$config, this.$hasKeyboardAccess, function1, composer, iF);
                break;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int iF2 = RecomposeScopeImplKt.updateChangedFlags(3073);
                ActionRows.ActionRow(this.$action, this.$config, this.$hasKeyboardAccess, this.$onSuggestionsEnabledChanged, composer2, iF2);
                break;
        }
        return Unit.INSTANCE;
    }
}
