package app.floating.dock;

import androidx.compose.runtime.MutableState;

import feedback.InputFeedbackController;

import helpers.StateUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;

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
      Object state = this.state;
      Object owner = this.owner;
      int variant = this.variant;
      B0.b_2 offset = (B0.b_2)input;
      switch(variant) {
      // Each callback clears input feedback and increments the counter by one.
      case 0: {
         InputFeedbackController.clear((InputFeedbackController)owner);
         KProperty[] properties = FloatingDockKt.$$delegatedProperties;
         MutableState counter = (MutableState)state;
         StateUtils.addToState((Number)counter.getValue(), 1, counter);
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
