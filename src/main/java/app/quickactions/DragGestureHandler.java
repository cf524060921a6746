/*
 * Pointer-input block for the actions grid that runs an ActionPanelCollector for every gesture
 * through awaitEachGesture. It keeps no state of its own: the two action lists, the grid state and
 * the four MutableState holders for the sticky action and the active drag action, position and
 * size are handed to the collector in the order received, so changes the collector makes land in
 * the same objects its creator holds.
 */
package app.quickactions;

import androidx.compose.foundation.gestures.ForEachGestureKt;
import androidx.compose.foundation.lazy.grid.LazyGridState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.ui.input.pointer.PointerInputScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class DragGestureHandler implements Function2<PointerInputScope, Continuation, Object> {
    final SnapshotStateList dynamicActions;
    final SnapshotStateList hiddenActions;
    final LazyGridState gridState;
    final MutableState stickyAction;
    final MutableState activeDragAction;
    final MutableState activeDragPosition;
    final MutableState activeDragSize;

    public DragGestureHandler(SnapshotStateList dynamicActions, SnapshotStateList hiddenActions, LazyGridState gridState, MutableState stickyAction, MutableState activeDragAction, MutableState activeDragPosition, MutableState activeDragSize) {
        this.dynamicActions = dynamicActions;
        this.hiddenActions = hiddenActions;
        this.gridState = gridState;
        this.stickyAction = stickyAction;
        this.activeDragAction = activeDragAction;
        this.activeDragPosition = activeDragPosition;
        this.activeDragSize = activeDragSize;
    }

    @Override
    public final Object invoke(PointerInputScope pointerInputScope, Continuation continuation) {
        Object result = ForEachGestureKt.awaitEachGesture(pointerInputScope, new ActionPanelCollector(this.dynamicActions, this.hiddenActions, this.gridState, this.stickyAction, this.activeDragAction, this.activeDragPosition, this.activeDragSize), continuation);
        // When awaitEachGesture suspends, the COROUTINE_SUSPENDED marker must be returned as it is
        // so the caller also suspends; any completed result is replaced by Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
