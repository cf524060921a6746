/*
 * Pointer input handler that passes the scope and a HistoryItemCallback, built from the current
 * dismiss state with variant 2, to O1.e.
 */
package app.clipboard2;

import E.O1;
import Nb.Continuation;
import Ob.CoroutineSingletons;
import O0.PointerInputScope;
import Jb.Unit;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import j0.MutableState;
import j0.State;

public final class ClipDismissHandler implements PointerInputEventHandler {
   final State currentOnDismiss;

   public ClipDismissHandler(MutableState currentOnDismiss) {
      this.currentOnDismiss = currentOnDismiss;
   }

   @Override
   public final Object invoke(PointerInputScope scope, Continuation continuation) {
      Object result = O1.e(scope, null, null, new HistoryItemCallback(this.currentOnDismiss, 2), continuation, 7);
      // If the call suspends, the suspension marker is returned so the caller resumes later;
      // otherwise the handler completes with Unit.
      if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
         return result;
      } else {
         return Unit.a;
      }
   }
}
