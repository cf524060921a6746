/*
 * Binds a label, an enabled value, a change callback and a visibility flag to one of two settings
 * rows, which is rendered when invoked with a composer and an Integer. Mode 0 renders
 * TranslitAutoWriteRow and every other mode renders AutocorrectRow, each with the same captured
 * values.
 */
package app.currency2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ToggleBinding implements Function2 {
   public final int mode;
   public final String label;
   public final boolean enabled;
   public final Function1 callback;
   public final boolean visible;

   /**
    * The fifth argument is not stored; only mode selects the row.
    */
   public ToggleBinding(String label, boolean enabled, Function1 callback, boolean visible, int unused,int mode) {
     this.mode = mode;
            this.label = label;
            this.enabled = enabled;
            this.callback = callback;
            this.visible = visible;

   }

   @Override
   public final Object invoke(Object composer, Object changed) {

      switch (mode){
         case 0: {
            j0.k typedComposer = (j0.k)composer;
            ((Integer)changed).getClass();
            int flags = j0.b_2.F(1);
            Function1 onChange = this.callback;
            boolean isVisible = this.visible;
            LanguageScreensKt.TranslitAutoWriteRow(this.label, this.enabled, onChange, isVisible, typedComposer, flags);
            return Unit.INSTANCE;
         }
         // Any mode other than 0, not only 1, reaches this AutocorrectRow branch.
         default: {
            j0.k typedComposer = (j0.k)composer;
            ((Integer)changed).getClass();
            int flags = j0.b_2.F(1);
            Function1 onChange = this.callback;
            boolean isVisible = this.visible;
            LanguageScreensKt.AutocorrectRow(this.label, this.enabled, onChange, isVisible, typedComposer, flags);
            return Unit.INSTANCE;
         }
      }

   }
}
