/*
 * A small callback object whose invoke does one of two things, chosen by variant. Variants 0 and 1
 * clear a DragOrigin's stored origin and then run the callback stored in action. Any other variant
 * sets the owner MutableState to false and increments the integer held in the action MutableState.
 * DragGestureHandler builds variant 0 for drag end and variant 1 for drag cancel.
 */
package app.floating.dock;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CancelAction implements Function0 {
   public final int variant;
   public final Object owner;
   public final Object action;

   public CancelAction(int variant, Object owner, Object action) {
      this.variant = variant;
      this.owner = owner;
      this.action = action;
   }

   @Override
   public final Object invoke() {
      // Variants 0 and 1 run the same code, and resetting first means the next drag computes a
      // fresh origin.
      switch(this.variant) {
      case 0: {
         ((DragOrigin)this.owner).resetOrigin();
         ((Function0)this.action).invoke();
         return Unit.INSTANCE;
      }
      case 1: {
         ((DragOrigin)this.owner).resetOrigin();
         ((Function0)this.action).invoke();
         return Unit.INSTANCE;
      }
      default: {
         Boolean hidden = Boolean.FALSE;
         ((MutableState)this.owner).setValue(hidden);
         MutableState counter = (MutableState)this.action;
         // The state must hold a Number, which is read and written back one higher, e.g. 3 becomes
         // 4.
         counter.setValue(((Number)counter.getValue()).intValue() + 1);
         return Unit.INSTANCE;
      }
      }
   }
}
