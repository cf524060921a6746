/*
 * Stateless pointer-input handler, shared through INSTANCE, that passes its scope and continuation
 * to E.O1.e with a fresh ConfigAction(28) as the action.
 */
package app.keyboard.switcher;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import O0.PointerInputScope;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import app.guide.ConfigAction;

public final class EmptyPointerHandler implements PointerInputEventHandler {

    public static final EmptyPointerHandler INSTANCE = new EmptyPointerHandler();

    @Override
    public final Object invoke(PointerInputScope scope, Continuation continuation) {
        Object result = E.O1.e(scope, null, null, new ConfigAction(28), continuation, 7);
        // The suspension marker passes through untouched; any finished result is reported as Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
