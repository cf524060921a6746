/*
 * A pointer-input handler that connects drag callbacks to the O_2.f gesture routine. Each invoke
 * creates one DragOrigin and shares it with the start, end and cancel actions and with the drag
 * lambda, so origin state lasts for a single run. The start, end and cancel actions each clear the
 * origin before calling their callback. The UiLambda combines the origin, the PointerTracker and
 * onDrag.
 */
package app.floating.dock;

import E.O_2;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.PointerInputScope;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DragGestureHandler implements PointerInputEventHandler {
   final Function0 onDragStart;
   final Function0 onDragEnd;
   final Function0 onDragCancel;
   final PointerTracker pointer;
   final Function1 onDrag;

   public DragGestureHandler(Function0 onDragStart, Function0 onDragEnd, Function0 onDragCancel, PointerTracker pointer, Function1 onDrag) {
      this.onDragStart = onDragStart;
      this.onDragEnd = onDragEnd;
      this.onDragCancel = onDragCancel;
      this.pointer = pointer;
      this.onDrag = onDrag;
   }

   @Override
   public final Object invoke(PointerInputScope scope, Continuation continuation) {
      // A fresh origin for each invocation keeps separate pointer-input runs from sharing an
      // origin left over from an earlier run.
      DragOrigin origin = new DragOrigin();
      Function0 onDragStart = this.onDragStart;
      DragActionRunner startAction = new DragActionRunner(1, origin, onDragStart);
      Function0 onDragEnd = this.onDragEnd;
      CancelAction endAction = new CancelAction(0, origin, onDragEnd);
      Function0 onDragCancel = this.onDragCancel;
      CancelAction cancelAction = new CancelAction(1, origin, onDragCancel);
      PointerTracker pointer = this.pointer;
      Function1 onDrag = this.onDrag;
      Object result = O_2.f(scope, startAction, endAction, cancelAction, new UiLambda(origin, pointer, onDrag, 0), continuation);
      // The suspension marker is returned as is so the coroutine can resume later, and a completed
      // run yields Unit.
      if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
         return result;
      }

      return Unit.INSTANCE;
   }
}
