/*
 * Turns four callbacks into a pointer-input handler that runs a drag detector through E.O_2.f. The
 * start, end and cancel actions and the two-argument drag callback are each wrapped in an adapter
 * object before the call. The detector can suspend, so its result is checked for the suspension
 * marker before returning.
 */
package app.rennebex;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import app.currency2.DispatchLambda;
import app.signin.DelegatingAction;

public final class DragGestureHandler2 implements PointerInputEventHandler {

    final Wb.Function0 onDragStart;
    final Wb.Function0 onDragEnd;
    final Wb.Function0 onDragCancel;
    final Wb.Function2 onDrag;

    public DragGestureHandler2(Wb.Function0 onDragStart, Wb.Function0 onDragEnd, Wb.Function0 onDragCancel, Wb.Function2 onDrag) {
        this.onDragStart = onDragStart;
        this.onDragEnd = onDragEnd;
        this.onDragCancel = onDragCancel;
        this.onDrag = onDrag;

    }

    @Override
    public final Object invoke(O0.PointerInputScope scope, Nb.Continuation continuation) {
        // New adapters are created on each invoke, and the scope and continuation are passed
        // through as received.
        Object result = E.O_2.f(
                scope,
                new ActionLambda(1, this.onDragStart),
                new DelegatingAction(21, this.onDragEnd),
                new DelegatingAction(22, this.onDragCancel),
                new DispatchLambda(this.onDrag, 1, (byte) 0),
                continuation
        );
        // COROUTINE_SUSPENDED must go back to the caller untouched so the coroutine can resume
        // later. Any other result is replaced by Unit.
        return result == Ob.CoroutineSingletons.COROUTINE_SUSPENDED ? result : kotlin.Unit.INSTANCE;
    }
}
