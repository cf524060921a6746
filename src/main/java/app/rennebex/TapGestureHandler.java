/*
 * Builds a pointer-input handler that runs a tap detector through E.O1.e, with the stored action
 * wrapped in an ActionLambda.
 */
package app.rennebex;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

public final class TapGestureHandler implements PointerInputEventHandler {
    final Wb.Function0 onTap;

    public TapGestureHandler(Wb.Function0 function0) {
        this.onTap = function0;
    }

    @Override
    public final Object invoke(O0.PointerInputScope scope, Nb.Continuation continuation) {
        Object result = E.O1.e(scope, null, null, new ActionLambda(0, this.onTap), continuation, 7);
        // Returning COROUTINE_SUSPENDED untouched lets the gesture wait resume later. Any finished
        // result becomes Unit.
        if (result == Ob.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return kotlin.Unit.INSTANCE;
    }
}
