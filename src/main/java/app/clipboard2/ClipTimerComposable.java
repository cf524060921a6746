/*
 * Holds a timer's enabled flag, start, limit, duration and modifier, and draws the timer through
 * ClipPanelComposer.clipTimer when invoked with a Composer. The constructor's changed argument is
 * dropped, and the flags passed are always b_2.F(1).
 */
package app.clipboard2;

import Jb.Unit;
import Wb.Function2;
import j0.Composer;
import j0.b_2;
import v0.s_2;

public final class ClipTimerComposable implements Function2 {
   public final boolean enabled;
   public final long start;
   public final long limit;
   public final long duration;
   public final s_2 modifier;

   public ClipTimerComposable(boolean enabled, long start, long limit, long duration, s_2 modifier, int changed) {
      this.enabled = enabled;
      this.start = start;
      this.limit = limit;
      this.duration = duration;
      this.modifier = modifier;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer) composerArg;
      int flags = b_2.F(1);
      ClipPanelComposer.clipTimer(this.enabled, this.start, this.limit, this.duration, this.modifier, composer, flags);
      return Unit.a;
   }
}
