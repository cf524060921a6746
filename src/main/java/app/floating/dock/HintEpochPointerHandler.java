/*
 * A pointer-input block that runs Compose tap detection so that each tap sends a default key press
 * and increments hintEpoch. Double-tap and long-press handlers are null and the press handler
 * returns immediately, so only the tap handler, a variant-0 DragActionRunner, does work.
 */
package app.floating.dock;

import androidx.compose.foundation.gestures.TapGestureDetectorKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.input.pointer.PointerInputScope;

import app.input.InputFeedbackController;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class HintEpochPointerHandler implements Function2 {
   final InputFeedbackController inputFeedbackController;
   final MutableState hintEpoch;

   public HintEpochPointerHandler(InputFeedbackController inputFeedbackController, MutableState hintEpoch) {
      this.inputFeedbackController = inputFeedbackController;
      this.hintEpoch = hintEpoch;
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      Object result = TapGestureDetectorKt.detectTapGestures((PointerInputScope)scope, null, null, (Function3)(press, position, cont) -> Unit.INSTANCE, new DragActionRunner(0, inputFeedbackController, hintEpoch), (Continuation)continuation);
      // The suspension marker is returned unchanged so that detection can resume, and completion
      // yields Unit.
      if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
         return result;
      }

      return Unit.INSTANCE;
   }
}
