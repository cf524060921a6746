/*
 * Captures the arguments of one SyncControls.SyncCheckboxRow call and repeats it when invoked with
 * a j0.k.
 */
package app.cloudsync;

public final class SettingsToggleLambda implements Wb.e_2 {

   public final boolean checked;
   public final boolean selected;
   public final int titleRes;
   public final int count;

   public SettingsToggleLambda(int titleRes, int count, boolean checked, boolean selected) {

      this.checked = checked;
      this.selected = selected;
      this.titleRes = titleRes;
      this.count = count;

   }

   @Override
   public Object invoke(Object p0, Object p1) {
      j0.k composer = (j0.k)p0;
      // titleRes, with its lowest bit set, goes through j0.b_2.F in the flag position, and count
      // is passed last.
      SyncControls.SyncCheckboxRow(this.checked, this.selected, composer, j0.b_2.F(this.titleRes | 1),
              this.count);
      return Jb.B_2.a;
   }
}
