/*
 * Stateless pointer input handler, shared as INSTANCE, that passes the scope and a ConfigAction of
 * variant 28 to O1.e.
 */
package app.clipboard2;

import E.O1;
import Nb.Continuation;
import Ob.CoroutineSingletons;
import O0.PointerInputScope;
import Jb.Unit;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import app.guide.ConfigAction;

public final class ClipPointerHandler implements PointerInputEventHandler {
   public static final ClipPointerHandler INSTANCE = new ClipPointerHandler();

   @Override
   public final Object invoke(PointerInputScope scope, Continuation continuation) {
      Object result = O1.e(scope, null, null, new ConfigAction(28), continuation, 7);
      // A suspended call returns the suspension marker to the caller; a finished one completes
      // with Unit.
      if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
         return result;
      } else {
         return Unit.a;
      }
   }
}
