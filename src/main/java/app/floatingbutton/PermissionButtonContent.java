/*
 * Composable content lambda that renders one of two confirmation-style screens from a centered
 * flag and continue and cancel callbacks, with switchingField choosing the screen.
 */
package app.floatingbutton;

import app.signin2.LoginScreenKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.SuspendFunction2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SnapshotStateKt;

public final class PermissionButtonContent implements SuspendFunction2 {
    public final boolean centered;
    public final Function0 onContinue;
    public final Function0 onCancel;
    public final int switchingField;

    public PermissionButtonContent(boolean centered, Function0 onContinue, Function0 onCancel, int i, int switchingField) {
        this.switchingField = switchingField;
        this.centered = centered;
        this.onContinue = onContinue;
        this.onCancel = onCancel;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Mode 0 shows PermissionScreens.showStepTwo and any other mode shows
        // LoginScreenKt.ConfirmationDialog, each getting the same three stored arguments in the
        // same order.
        switch (this.switchingField) {
            case 0:
                Composer composer = (Composer) p1;
                // The incoming flags argument p2 is never read; both branches pass
                // updateChangedFlags(1) instead, so the callee gets the same flags on every call.
                int changedFlags = SnapshotStateKt.updateChangedFlags(1);
                boolean z = this.centered;
                PermissionScreens.showStepTwo(z, this.onContinue, this.onCancel, composer, changedFlags);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) p1;
                int changedFlags2 = SnapshotStateKt.updateChangedFlags(1);
                boolean z2 = this.centered;
                LoginScreenKt.ConfirmationDialog(z2, this.onContinue, this.onCancel, composer2, changedFlags2);
                return Unit.INSTANCE;
        }
    }
}
