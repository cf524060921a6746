/*
 * Holds the palettes, suggestion and tone lists, title, text state, three callbacks, two timing
 * values, a loading flag and a scale, so each invoke repeats the same ToneSheet call.
 */
package app.lanlatec;

import style.rules.ColorPalette;
import java.util.ArrayList;
import java.util.List;

/**
 * Calls LanlaTecUi.ToneSheet with every captured value. The second invoke argument is ignored.
 */
public final class ToneSheetLambda implements Wb.e_2 {
   public final ColorPalette primaryTones;
   public final ColorPalette secondaryTones;
   public final ArrayList suggestions;
   public final List tones;
   public final String title;
   public final j0.W_2 textStyle;
   public final Wb.e_2 onSelect;
   public final Wb.c_2 onDismiss;
   public final Wb.a_2 onReplace;
   public final long delayMillis;
   public final long durationMillis;
   public final boolean isLoading;
   public final float scale;
   public final int changed;
   public final int changedDefault;

   /**
    * References are stored as given, so later changes to the suggestions ArrayList or the tones
    * List are seen by the next invoke.
    */
   public ToneSheetLambda(ColorPalette primaryTones, ColorPalette secondaryTones, ArrayList suggestions, List tones, String title, j0.W_2 textStyle, Wb.e_2 onSelect, Wb.c_2 onDismiss, Wb.a_2 onReplace, long delayMillis, long durationMillis, boolean isLoading, float scale, int changed, int changedDefault) {
      this.primaryTones = primaryTones;
      this.secondaryTones = secondaryTones;
      this.suggestions = suggestions;
      this.tones = tones;
      this.title = title;
      this.textStyle = textStyle;
      this.onSelect = onSelect;
      this.onDismiss = onDismiss;
      this.onReplace = onReplace;
      this.delayMillis = delayMillis;
      this.durationMillis = durationMillis;
      this.isLoading = isLoading;
      this.scale = scale;
      this.changed = changed;
      this.changedDefault = changedDefault;
   }

   @Override
   public Object invoke(Object composer, Object changedArg) {
      j0.k composition = (j0.k) composer;
      // changed gets its lowest bit set before j0.b_2.F, while changedDefault passes through F
      // without it.
      int changedFlags = j0.b_2.F(this.changed | 1);
      int defaultFlags = j0.b_2.F(this.changedDefault);
      // delayMillis precedes durationMillis here as in the fields, and the composition goes after
      // scale, before the two flag values.
      LanlaTecUi.ToneSheet(this.primaryTones, this.secondaryTones, this.suggestions, this.tones, this.title, this.textStyle, this.onSelect, this.onDismiss, this.onReplace, this.delayMillis, this.durationMillis, this.isLoading, this.scale, composition, changedFlags, defaultFlags);
      return Jb.B_2.a;
   }
}
