/*
 * Pointer-input handler for drag-to-dismiss. Each invoke builds a DismissOnDragAction and a
 * ComposeLambdaDispatcher over the same scope and offsetY, then passes both, with E constants, to
 * E.g1_2.d through E.K_2.
 */
package app.rennebex;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import app.theme.ComposeLambdaDispatcher;

public final class DragGestureHandler implements PointerInputEventHandler {
    final B.e_2 $offsetY;
    final float $thresholdPx;
    final jc.B_2 $scope;
    final androidx.compose.runtime.State $currentOnClose$delegate;

    /**
     * The parameter order (thresholdPx first, scope last) differs from the field order, so callers
     * must follow the signature.
     */
    public DragGestureHandler(float thresholdPx, B.e_2 offsetY, androidx.compose.runtime.MutableState currentOnClose, jc.B_2 scope) {
        this.$offsetY = offsetY;
        this.$thresholdPx = thresholdPx;
        this.$scope = scope;
        this.$currentOnClose$delegate = currentOnClose;
    }

    @Override
    public final Object invoke(O0.v_2 $this$pointerInput, Nb.d_2 continuation) {
        // Built fresh on each invoke, sharing the handler's offset, threshold, scope and
        // close-callback state.
        DismissOnDragAction task = new DismissOnDragAction(this.$offsetY, this.$thresholdPx, this.$scope, this.$currentOnClose$delegate);
        ComposeLambdaDispatcher onDrag = new ComposeLambdaDispatcher(23, this.$scope, this.$offsetY);
        float gestureDefault = E.O_2.a;
        Object object = E.g1_2.d($this$pointerInput, new E.K_2(E.e_2.c, onDrag, task, E.G_2.c, null), continuation);
        // If the call suspended, the suspension marker is passed up unchanged; otherwise Unit is
        // returned.
        return object == Ob.a_2.COROUTINE_SUSPENDED ? object : kotlin.Unit.INSTANCE;
    }
}
