/*
 * Reads FloatingDockKt's delegated-property array, discards it and returns Unit, with no other
 * effect.
 */
package app.floating.dock;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

public final class DelegatedPropsAction implements Function0 {
   @Override
   public final Object invoke() {
      KProperty[] properties = FloatingDockKt.$$delegatedProperties;
      return Unit.INSTANCE;
   }
}
