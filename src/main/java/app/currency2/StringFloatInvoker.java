/*
 * Captures a text, a scale and a count and, when invoked with a composer and an Integer, renders
 * LanguageBadge with them. The third constructor argument is dropped.
 */
package app.currency2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StringFloatInvoker implements Function2 {
   public final String text;
   public final float scale;
   public final int count;

   public StringFloatInvoker(String text, float scale, int unused,int count) {
      this.text = text;
      this.scale = scale;
      this.count = count;
   }

   @Override
   public final Object invoke(final Object composer, final Object changed) {
      final j0.k typedComposer = (j0.k)composer;
      ((Integer)changed).getClass();
      int flags = j0.b_2.F(1);
      // count goes last, after the composer and the flags.
      LanguageScreensKt.LanguageBadge(this.text, this.scale, typedComposer, flags, this.count);
      return Unit.INSTANCE;
   }
}
