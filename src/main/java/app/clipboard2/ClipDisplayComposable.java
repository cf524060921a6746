/*
 * Draws the clip display for a stored modifier through ClipPanelComposer.clipDisplay. The
 * constructor's changed argument is dropped, and the flags passed are always b_2.F(1).
 */
package app.clipboard2;

import Jb.Unit;
import Wb.Function2;
import j0.Composer;
import j0.b_2;
import v0.p_2;

public final class ClipDisplayComposable implements Function2 {
   public final p_2 modifier;

   public ClipDisplayComposable(p_2 modifier, int changed) {
      this.modifier = modifier;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer) composerArg;
      int flags = b_2.F(1);
      ClipPanelComposer.clipDisplay(this.modifier, composer, flags);
      return Unit.a;
   }
}
