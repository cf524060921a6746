/*
 * Calls a one-argument callback with the inverse of a fixed boolean; for example, it passes false
 * when negated is true. Both mode branches do exactly this.
 */
package app.currency2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class NegatedCallback implements Function0 {
   public final int mode;

   public final Function1 callback;
   public final boolean negated;

   public NegatedCallback(int mode, Function1 callback, boolean negated) {
     this.mode = mode;
     this.callback = callback;
      this.negated = negated;
   }

   @Override
   public final Object invoke() {
      switch (mode){
         case 0: {
            // The value is boxed to Boolean because Function1.invoke takes an Object.
            Boolean toggled = !negated;
            this.callback.invoke(toggled);
            return Unit.INSTANCE;
         }
         default: {
            Boolean toggled = !negated;
            this.callback.invoke(toggled);
            return Unit.INSTANCE;
         }
      }
   }
}
