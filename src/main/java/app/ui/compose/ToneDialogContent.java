/*
 * Two-argument function with two unrelated uses, chosen by kind. Kind 0 is composable content: it
 * emits a g0.w1_2.j call with OverlayHost's cancel button content, and that call's first argument
 * is a DismissCallback of kind 1. Invoking that DismissCallback passes "cancel" to the stored
 * callback. Any other kind treats both arguments as Integers and reports them as a RestoreProgress
 * to the callback.
 */
package app.ui.compose;

import app.backup.RestoreProgress;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ToneDialogContent implements Function2 {
    public final int kind;
    public final Function1 callback;

    public ToneDialogContent(int i, Function1 function1) {
        this.kind = i;
        this.callback = function1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                j0.k composer = (j0.k) obj;
                // The second argument carries the flags for kind 0. z is true unless the two low
                // bits equal exactly 2; for example, 2 gives false and 3 gives true.
                int intValue = (Integer) obj2;
                boolean z = (intValue & 3) != 2;
                int i = intValue & 1;
                j0.o_2 composerImpl = (j0.o_2) composer;
                // When P returns false, nothing is emitted and only S is called.
                if (composerImpl.P(i, z)) {
                    Function1 function1 = this.callback;
                    boolean changed = composerImpl.g(function1);
                    Object rememberedValue = composerImpl.M();
                    // A new DismissCallback is built and passed to j0 only when g(function1) is
                    // true or M() returns the j0.j_2.a marker. Otherwise the object returned by
                    // M() is reused.
                    if (changed || rememberedValue == j0.j_2.a) {
                        rememberedValue = new DismissCallback(1, function1);
                        composerImpl.j0(rememberedValue);
                    }
                    Function0 function0 = (Function0) rememberedValue;
                    g0.w1_2.j(function0, null, false, null, null, null, OverlayHost.getCancelButtonContent(), composerImpl, 805306368, 510);
                } else {
                    composerImpl.S();
                }
                return Unit.INSTANCE;
            default:
                // Both arguments must be Integers. A null throws NullPointerException on unboxing,
                // and any other type throws ClassCastException.
                int first = (Integer) obj;
                int second = (Integer) obj2;
                Function1 function1 = this.callback;
                // A null callback is allowed here and simply drops the progress report.
                if (function1 != null) {
                    function1.invoke(new RestoreProgress(first, second));
                }
                return Unit.INSTANCE;
        }
    }
}
