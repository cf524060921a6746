/*
 * Captures the arguments of one SyncControls.SyncActionButton call (text, click action, two flags,
 * two longs, two floats and two ints) and repeats that call whenever invoke runs.
 */
package app.cloudsync;

public final class SettingsActionLambda implements Wb.e_2 {

   public final String text;
   public final Wb.a_2 onClick;
   public final boolean enabled;
   public final boolean visible;
   public final long duration;
   public final long delay;
   public final float alpha;
   public final float scale;
   public final int maxLines;
   public final int minLines;

   public SettingsActionLambda(String text, Wb.a_2 action, boolean enabled, boolean visible, long duration, long delay, float alpha, float scale, int maxLines, int minLines) {
      this.text = text;
      this.onClick = action;
      this.enabled = enabled;
      this.visible = visible;
      this.duration = duration;
      this.delay = delay;
      this.alpha = alpha;
      this.scale = scale;
     this.maxLines = maxLines;
     this.minLines = minLines;
   }

   @Override
   public Object invoke(Object p0, Object p1) {
      j0.k composer = (j0.k)p0;
      // Only the first invoke argument is used, cast to j0.k; maxLines has its lowest bit set
      // before passing through j0.b_2.F, while minLines goes through unchanged as the final
      // argument.
      SyncControls.SyncActionButton(this.text, this.onClick, this.enabled, this.visible, this.duration, this.delay, this.alpha, this.scale, composer, j0.b_2.F(this.maxLines | 1), this.minLines);
      return Jb.B_2.a;
   }
}
