/*
 * Function that ignores its argument and returns the boxed Integer 300 for any input, including
 * null.
 */
package app.grammar.ui;

import kotlin.jvm.functions.Function1;

public final class ToneMaxProvider2 implements Function1 {
   public static final ToneMaxProvider2 INSTANCE = new ToneMaxProvider2();

   @Override
   public final Object invoke(Object value) {
      return 300;
   }
}
