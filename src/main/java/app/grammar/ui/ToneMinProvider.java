/*
 * Function that ignores its argument and returns the boxed Integer -300 for any input, including
 * null.
 */
package app.grammar.ui;

import kotlin.jvm.functions.Function1;

public final class ToneMinProvider implements Function1 {
   public static final ToneMinProvider INSTANCE = new ToneMinProvider();

   @Override
   public final Object invoke(Object value) {
      return -300;
   }
}
