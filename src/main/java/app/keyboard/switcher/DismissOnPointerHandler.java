/*
 * Pointer-input handler that passes its scope, the stored dismiss callback wrapped in
 * ActionLambda(3, ...), and the continuation to E.O1.e.
 */
package app.keyboard.switcher;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import O0.PointerInputScope;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.jvm.functions.Function0;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import app.rennebex.ActionLambda;

public final class DismissOnPointerHandler implements PointerInputEventHandler {

    final Function0 onDismiss;

    public DismissOnPointerHandler(Function0 function0) {
        this.onDismiss = function0;
    }

    @Override
    public final Object invoke(PointerInputScope scope, Continuation continuation) {
        Object result = E.O1.e(scope, null, null, new ActionLambda(3, this.onDismiss), continuation, 7);
        // COROUTINE_SUSPENDED is returned unchanged so the caller knows the call suspended; any
        // other result means it finished and becomes Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
