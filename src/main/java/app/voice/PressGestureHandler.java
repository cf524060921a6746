/*
 * Pointer-input handler that runs a PressEventCollector for the given PressTracker inside the
 * node's pointer event scope.
 */
package app.voice;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.PointerInputScope;
import androidx.compose.ui.input.pointer.SuspendingPointerInputModifierNodeImpl;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class PressGestureHandler implements PointerInputEventHandler {
    final PressTracker press;

    public PressGestureHandler(PressTracker press) {
        this.press = press;
    }

    @Override
    public final Object invoke(PointerInputScope pointerInputScope, Continuation continuation) {
        PressEventCollector pressEventCollector = new PressEventCollector(this.press, null);
        // The scope must be a SuspendingPointerInputModifierNodeImpl, or the cast throws
        // ClassCastException.
        Object result = ((SuspendingPointerInputModifierNodeImpl)pointerInputScope).awaitPointerEventScope(pressEventCollector, continuation);
        // COROUTINE_SUSPENDED is returned unchanged so the caller knows the handler is still
        // waiting; any other result completes with Unit.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
