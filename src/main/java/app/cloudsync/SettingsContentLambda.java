/*
 * One class serving two rows: kind, fixed by which constructor ran, picks whether invoke renders
 * SyncScreen.SyncSettingsContent or TryOutScreenKt.ChipActionRow with the captured action and two
 * flags.
 */
package app.cloudsync;

import app.tips.ChipAction;
import app.tryout.TryOutScreenKt;

public final class SettingsContentLambda implements Wb.e_2 {
   public final Object action;
   public final boolean enabled;
   public final boolean dismissible;
   public final int kind;

   /**
    * The fourth int is ignored; kind 1 sends invoke to the default branch, which casts action back
    * to ChipAction.
    */
   public SettingsContentLambda(ChipAction chipAction, boolean enabled, boolean dismissible, int unused) {
      kind = 1;
      this.action = chipAction;
      this.enabled = enabled;
      this.dismissible = dismissible;
   }

   /**
    * Sets kind 0, so invoke casts action to Wb.a_2; the last int is ignored.
    */
   public SettingsContentLambda(boolean enabled, boolean dismissible, Wb.a_2 action, int unused) {
      kind = 0;
      this.enabled = enabled;
      this.dismissible = dismissible;
      this.action = action;
   }

   @Override
   public Object invoke(Object composer, Object changed) {
      int kind = this.kind;
      j0.k composition = (j0.k) composer;
      // kind 0 holds a click callback, otherwise a chip action.
      switch (kind) {
         case 0: {
            SyncScreen.SyncSettingsContent(this.enabled, this.dismissible, (Wb.a_2) this.action, composition, j0.b_2.F(1));
            return Jb.B_2.a;
         }
         default: {
            TryOutScreenKt.ChipActionRow((ChipAction) this.action, this.enabled, this.dismissible, composition, j0.b_2.F(385));
            return Jb.B_2.a;
         }
      }
   }
}
