/*
 * Each invocation makes a new WindowCollectAction over the same captured PressWindow and runs it
 * inside awaitPointerEventScope. State kept in the PressWindow therefore lasts across invocations,
 * while each action object does not.
 */
package app.ime.suggest;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import coroutines.Continuation;
import intrinsics.CoroutineSingletons;
import lang.Unit;
import pointer.AwaitPointerEventScope;
import pointer.PointerInputScope;

/**
 * Pointer-input handler that runs a WindowCollectAction for the captured
 * press window.
 */
public final class WindowGestureHandler implements PointerInputEventHandler {

    public final PressWindow window;

    public WindowGestureHandler(PressWindow window) {
        this.window = window;
    }

    @Override
    public Object invoke(PointerInputScope pointerInputScope, Continuation continuation) {
        WindowCollectAction action = new WindowCollectAction(window);
        // The scope is cast to AwaitPointerEventScope; one of another type throws
        // ClassCastException. A suspended result is passed back unchanged, and anything else ends
        // as Unit.
        Object result = ((AwaitPointerEventScope) pointerInputScope)
                .awaitPointerEventScope(action, continuation);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
