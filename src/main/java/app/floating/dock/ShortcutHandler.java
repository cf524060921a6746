/*
 * Adapts a composable two-argument lambda to render FloatingDockKt.floatingDock with the stored
 * handler, hintState and current Composer. The constructor's changed argument is not stored.
 */
package app.floating.dock;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ShortcutHandler implements Function2 {
   public final Function1 handler;
   public final Function2 hintState;

   public ShortcutHandler(Function1 handler, Function2 hintState, int changed) {
      this.handler = handler;
      this.hintState = hintState;
   }

   @Override
   public final Object invoke(Object composerArg, Object changed) {
      Composer composer = (Composer)composerArg;
      ((Integer)changed).getClass();
      // The incoming changed value is only cast. A fixed 49 is passed through updateChangedFlags instead.
      int flags = RecomposeScopeImplKt.updateChangedFlags(49);
      FloatingDockKt.floatingDock(this.handler, hintState, composer, flags);
      return Unit.INSTANCE;
   }
}
