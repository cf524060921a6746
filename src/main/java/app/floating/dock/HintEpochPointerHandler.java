package app.floating.dock;

import E.O1;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.PointerInputScope;

import feedback.InputFeedbackController;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class HintEpochPointerHandler implements PointerInputEventHandler {
   final InputFeedbackController inputFeedbackController;
   final MutableState hintEpoch;

   public HintEpochPointerHandler(InputFeedbackController inputFeedbackController, MutableState hintEpoch) {
      this.inputFeedbackController = inputFeedbackController;
      this.hintEpoch = hintEpoch;
   }

   @Override
   public final Object invoke(PointerInputScope scope, Continuation continuation) {
      InputFeedbackController controller = this.inputFeedbackController;
      MutableState hintEpoch = this.hintEpoch;
      // A variant-0 DragActionRunner is used, so every callback clears feedback and bumps
      // hintEpoch.
      Object result = O1.e(scope, null, null, new DragActionRunner(0, controller, hintEpoch), continuation, 7);
      // The suspension marker must be returned unchanged so the coroutine can resume. Otherwise
      // the handler completes with Unit.
      if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
         return result;
      }

      return Unit.INSTANCE;
   }
}
