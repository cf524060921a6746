/*
 * Resets one piece of UI state chosen by variant. Variant 0 sets it to null, 1 and 3 set it to
 * false, and 2 and every other value call ClipPanelComposer.setShown with false.
 */
package app.clipboard2;

import Jb.Unit;
import Wb.Function0;
import j0.MutableState;

public final class ClipResetAction implements Function0 {
   public final int variant;
   public final MutableState state;

   /**
    * The MutableState is untyped here, so its value type must accept what the chosen variant
    * writes.
    */
   public ClipResetAction(int variant, MutableState state) {
      this.variant = variant;
      this.state = state;
   }

   @Override
   public final Object invoke() {
      switch (this.variant) {
         case 0:
            this.state.setValue(null);
            return Unit.a;
         case 1:
            this.state.setValue(false);
            return Unit.a;
         case 2:
            ClipPanelComposer.setShown(this.state, false);
            return Unit.a;
         case 3:
            this.state.setValue(false);
            return Unit.a;
         default:
            ClipPanelComposer.setShown(this.state, false);
            return Unit.a;
      }
   }
}
