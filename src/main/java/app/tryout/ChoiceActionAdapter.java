/*
 * Two-argument function that casts its first argument to a j0.k composer. It then calls
 * TryOutScreenKt.TryOutStep with the stored chip action, the success and failure callbacks, and a
 * key from j0.b_2.F(1). Every variant takes the same path with the same arguments.
 */
package app.tryout;

import app.tips.ChipAction;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ChoiceActionAdapter implements Function2 {
    public final int variant;
    public final ChipAction command;
    public final Function0 onSuccess;
    public final Function0 onFailure;
    public ChoiceActionAdapter(ChipAction command, Function0 success, Function0 failure, int padding, int variant) { this.variant = variant; this.command = command; this.onSuccess = success; this.onFailure = failure; }
    @Override public final Object invoke(Object p1, Object p2) {
        int size = variant;
        // The first argument has to be a j0.k, or this cast throws ClassCastException.
        j0.k composer = (j0.k) p1;
        switch (size) {
            case 0:
                // The key is computed again on each call rather than stored.
                int key = j0.b_2.F(1);
                ChipAction command = this.command;
                Function0 success = this.onSuccess;
                Function0 failure = this.onFailure;
                TryOutScreenKt.TryOutStep(command, success, failure, composer, key);
                return Unit.INSTANCE;
            default:
                int key3 = j0.b_2.F(1);
                ChipAction command3 = this.command;
                Function0 success3 = this.onSuccess;
                Function0 failure3 = this.onFailure;
                TryOutScreenKt.TryOutStep(command3, success3, failure3, composer, key3);
                return Unit.INSTANCE;
        }
    }
}
