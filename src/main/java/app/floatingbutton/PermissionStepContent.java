/*
 * Composable content lambda that draws a permission step card or a hint card, passing the stored
 * action and content to the chosen screen function. The first constructor always yields the hint
 * card. The second accepts any mode, and modes 0 to 2 need content to be a Function0.
 */
package app.floatingbutton;

import app.rennebex.Hint;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class PermissionStepContent implements Function2 {
    public final Object content;
    public final Function0 action;
    public final int switchingField;

    /**
     * Forces mode 3, which falls to the default branch and casts content back to Hint.
     */
    public PermissionStepContent(Hint content, Function0 action, int i) {
        this.switchingField = 3;
        this.content = content;
        this.action = action;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Modes 0 to 2 pass updateChangedFlags(1) and the default passes updateChangedFlags(7); p2
        // is never read.
        switch (this.switchingField) {
            case 0:
                Composer composer = (Composer) p1;
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                // Argument order differs by callee: the step cards take the action first and then
                // the content, while the hint card takes the content first and then the action.
                PermissionScreensKt.showStepOne(this.action, (Function0) this.content, composer, changedFlags);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) p1;
                int changedFlags2 = RecomposeScopeImplKt.updateChangedFlags(1);
                PermissionScreens2Kt.PermissionStepCard(this.action, (Function0) this.content, composer2, changedFlags2);
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) p1;
                int changedFlags3 = RecomposeScopeImplKt.updateChangedFlags(1);
                PermissionScreens2Kt.ReadyStepCard(this.action, (Function0) this.content, composer3, changedFlags3);
                return Unit.INSTANCE;
            default:
                Composer composer4 = (Composer) p1;
                int changedFlags4 = RecomposeScopeImplKt.updateChangedFlags(7);
                PermissionScreensKt.showHintCard((Hint) this.content, this.action, composer4, changedFlags4);
                return Unit.INSTANCE;
        }
    }

    public PermissionStepContent(Function0 action, Function0 content, int i, int switchingField) {
        this.switchingField = switchingField;
        this.action = action;
        this.content = content;
    }
}
