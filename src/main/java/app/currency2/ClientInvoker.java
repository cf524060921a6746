/*
 * Wraps a ModelState as a two-argument function that renders HandwritingStatus for it when invoked
 * with a composer and an Integer.
 */
package app.currency2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.handwriting.ModelState;

public final class ClientInvoker implements Function2 {
   public final int mode;
   public final ModelState client;

   /**
    * The middle argument is not stored.
    */
   public ClientInvoker(ModelState client, int unused, int mode) {
     this.mode = mode;
                this.client = client;

   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      int currentMode = this.mode;
      // These casts throw ClassCastException if the arguments are not a j0.k and an Integer.
      j0.k typedComposer = (j0.k)composer;
      ((Integer)changed).getClass();
      // Both branches make the same call, so mode does not change what is rendered.
      switch (currentMode){
         case 0: {
            int flags = j0.b_2.F(1);
            LanguageScreensKt.HandwritingStatus(this.client, typedComposer, flags);
            return Unit.INSTANCE;
         }
         default: {
            int flags = j0.b_2.F(1);
            LanguageScreensKt.HandwritingStatus(this.client, typedComposer, flags);
            return Unit.INSTANCE;
         }
      }

   }
}
