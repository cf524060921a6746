/*
 * On each pointer-input invocation, builds a LongPressRoutine from the swap guard, the lazy
 * keyboard manager and five states. It then hands that routine to PointerScopes.runInScope with
 * the given scope and continuation. The handler keeps nothing mutable itself; whatever the routine
 * reads or changes lives in the captured states.
 */
package app.ime.suggest;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import coroutines.Continuation;
import gestures.PointerScopes;
import intrinsics.CoroutineSingletons;
import lang.Lazy;
import lang.Unit;
import pointer.PointerInputScope;
import runtime.MutableState;
import runtime.State;

/**
 * Pointer-input handler that runs the long-press routine for a candidate with
 * the captured state.
 */
public final class PressGestureHandler implements PointerInputEventHandler {

    public final SwapGuard swapGuard;
    public final Lazy keyboardManagerDelegate;
    public final State currentCandidateDelegate;
    public final MutableState isPressedDelegate;
    public final State currentLongPressDelayDelegate;
    public final State currentOnLongPressDelegate;
    public final State currentOnClickDelegate;

    /**
     * The five MutableStates are stored in constructor order. Four are then held as read-only
     * State fields; only isPressedDelegate stays typed as MutableState. LongPressRoutine takes
     * them in this same order.
     */
    public PressGestureHandler(SwapGuard swapGuard, Lazy lazy, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5) {
        this.swapGuard = swapGuard;
        this.keyboardManagerDelegate = lazy;
        this.currentCandidateDelegate = mutableState;
        this.isPressedDelegate = mutableState2;
        this.currentLongPressDelayDelegate = mutableState3;
        this.currentOnLongPressDelegate = mutableState4;
        this.currentOnClickDelegate = mutableState5;
    }

    @Override
    public Object invoke(PointerInputScope scope, Continuation continuation) {
        // A new LongPressRoutine is made on every invoke, so nothing in the routine object carries
        // over between invocations.
        Object result = PointerScopes.runInScope(scope, new LongPressRoutine(swapGuard, keyboardManagerDelegate, currentCandidateDelegate, isPressedDelegate, currentLongPressDelayDelegate, currentOnLongPressDelegate, currentOnClickDelegate), continuation);
        // COROUTINE_SUSPENDED is returned as is so the caller can resume later; any finished
        // result becomes Unit.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
