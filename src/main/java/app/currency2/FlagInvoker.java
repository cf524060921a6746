/*
 * Captures a PackState and an enabled flag and, when invoked with a composer and an Integer,
 * renders PackStateLabel for them.
 */
package app.currency2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.langpack.PackState;

public final class FlagInvoker implements Function2 {
   public final int mode;
   public final PackState pack;
   public final boolean enabled;

   /**
    * The third argument is not stored.
    */
   public FlagInvoker(PackState pack, boolean enabled, int unused, int mode) {
     this.mode = mode;
                this.pack = pack;
                this.enabled = enabled;

   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      int currentMode = this.mode;
      // The casts throw ClassCastException if the arguments are not a j0.k and an Integer.
      j0.k typedComposer = (j0.k)composer;
      ((Integer)changed).getClass();
      // Both branches make the identical call, so mode does not change what is rendered.
      switch (currentMode){
         case 0: {
            int flags = j0.b_2.F(1);
            LanguageScreensKt.PackStateLabel(this.pack, this.enabled, typedComposer, flags);
            return Unit.INSTANCE;
         }
         default: {
            int flags = j0.b_2.F(1);
            LanguageScreensKt.PackStateLabel(this.pack, this.enabled, typedComposer, flags);
            return Unit.INSTANCE;
         }
      }

   }
}
