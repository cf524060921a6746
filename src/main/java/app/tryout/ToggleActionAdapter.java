/*
 * No-argument function that calls TryOutScreenKt.finishTryOut with every stored collaborator: the
 * try-out state, context, chip action, tone scope, navigation controller, W_2 prefs and the h_2
 * callback. The variant only picks the final boolean: 0 and 2 pass false, while 1 and any other
 * value pass true. Each call returns Unit.
 */
package app.tryout;

import Jb.h_2;
import android.content.Context;
import app.flow.ToneScope;
import androidx.navigation.NavHostController;
import app.tips.ChipAction;
import app.tips.TryOutState;
import j0.W_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ToggleActionAdapter implements Function0 {
    public final int variant;
    public final TryOutState state;
    public final Context context;
    public final ChipAction command;
    public final ToneScope dispatcher;
    public final NavHostController navigator;
    public final W_2 prefs;
    public final h_2 onDone;
    /**
     * The constructor only stores references, so finishTryOut sees later changes made to these
     * objects by others.
     */
    public ToggleActionAdapter(TryOutState state, Context context, ChipAction command, ToneScope dispatcher, NavHostController navigator, W_2 prefs, h_2 onDone, int variant) { this.variant = variant; this.state = state; this.context = context; this.command = command; this.dispatcher = dispatcher; this.navigator = navigator; this.prefs = prefs; this.onDone = onDone; }
    @Override public final Object invoke() {
        // Example: variant 3, or any negative variant, falls to default and passes true, the same
        // as variant 1.
        switch (variant) {
            // Variant 0 passes false, the same as variant 2.
            case 0:
                TryOutState state = this.state;
                Context context = this.context;
                ChipAction command = this.command;
                ToneScope dispatcher = this.dispatcher;
                NavHostController navigator = this.navigator;
                W_2 prefs = this.prefs;
                h_2 onDone = this.onDone;
                TryOutScreenKt.finishTryOut(state, context, command, dispatcher, navigator, prefs, onDone, false);
                return Unit.INSTANCE;
            // Variant 1 is the one listed case that passes true.
            case 1:
                TryOutState state2 = this.state;
                Context context2 = this.context;
                ChipAction command2 = this.command;
                ToneScope dispatcher2 = this.dispatcher;
                NavHostController navigator2 = this.navigator;
                W_2 prefs2 = this.prefs;
                h_2 onDone2 = this.onDone;
                TryOutScreenKt.finishTryOut(state2, context2, command2, dispatcher2, navigator2, prefs2, onDone2, true);
                return Unit.INSTANCE;
            case 2:
                TryOutState state3 = this.state;
                Context context3 = this.context;
                ChipAction command3 = this.command;
                ToneScope dispatcher3 = this.dispatcher;
                NavHostController navigator3 = this.navigator;
                W_2 prefs3 = this.prefs;
                h_2 onDone3 = this.onDone;
                TryOutScreenKt.finishTryOut(state3, context3, command3, dispatcher3, navigator3, prefs3, onDone3, false);
                return Unit.INSTANCE;
            default:
                TryOutState state4 = this.state;
                Context context4 = this.context;
                ChipAction command4 = this.command;
                ToneScope dispatcher4 = this.dispatcher;
                NavHostController navigator4 = this.navigator;
                W_2 prefs4 = this.prefs;
                h_2 onDone4 = this.onDone;
                TryOutScreenKt.finishTryOut(state4, context4, command4, dispatcher4, navigator4, prefs4, onDone4, true);
                return Unit.INSTANCE;
        }
    }
}
