/*
 * A one-argument callback that receives an Offset and acts according to variant. Variant 0 sends
 * the default key data as a key press to an InputFeedbackController and increments an integer
 * MutableState. Other variants reset a DragOrigin and run a stored callback.
 * HintEpochPointerHandler uses variant 0 as its tap handler, and DragGestureHandler uses variant 1
 * for drag start.
 */
package app.floating.dock;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.geometry.Offset;

import app.input.InputFeedbackController;
import app.keyboard.textkey.TextKeyDefaults;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DragActionRunner implements Function1 {
   public final int variant;
   public final Object owner;
   public final Object state;

   public DragActionRunner(int variant, Object owner, Object state) {
      this.variant = variant;
      this.owner = owner;
      this.state = state;
   }

   @Override
   public final Object invoke(Object input) {
      Unit unit = Unit.INSTANCE;
      // The cast requires the input to be an Offset, although neither branch reads it.
      Offset offset = (Offset)input;
      switch(variant) {
      case 0: {
         ((InputFeedbackController)owner).keyPress(TextKeyDefaults.Companion.defaultKeyData());
         MutableState counter = (MutableState)state;
         counter.setValue(((Number)counter.getValue()).intValue() + 1);
         return unit;
      }
      default: {
         ((DragOrigin)owner).resetOrigin();
         ((Function0)state).invoke();
         return unit;
      }
      }
   }
}
