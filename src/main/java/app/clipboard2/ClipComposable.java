/*
 * Captures the arguments of a labeled action and, when invoked with a Composer, draws it again by
 * calling ClipPanelComposer.labeledAction with the stored values.
 */
package app.clipboard2;

import Jb.Unit;
import Wb.Function0;
import Wb.Function2;
import j0.Composer;
import j0.b_2;
import style.rules.ColorPalette;
import v0.s_2;

public final class ClipComposable implements Function2 {
   public final String label;
   public final ColorPalette palette;
   public final s_2 modifier;
   public final boolean isEnabled;
   public final boolean isSensitive;
   public final Function0 content;
   public final int changed;
   public final int extra;

   public ClipComposable(String label, ColorPalette palette, s_2 modifier, boolean isEnabled, boolean isSensitive, Function0 content, int changed, int extra) {
      this.label = label;
      this.palette = palette;
      this.modifier = modifier;
      this.isEnabled = isEnabled;
      this.isSensitive = isSensitive;
      this.content = content;
      this.changed = changed;
      this.extra = extra;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer) composerArg;
      // The stored change mask has bit 1 set and goes through b_2.F before use; the incoming
      // changedArg is not read.
      int flags = b_2.F(this.changed | 1);
      ClipPanelComposer.labeledAction(this.label, this.palette, this.modifier, this.isEnabled, this.isSensitive, this.content, composer, flags, this.extra);
      return Unit.a;
   }
}
