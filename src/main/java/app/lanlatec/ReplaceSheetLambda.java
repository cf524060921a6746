/*
 * Captures every argument of one LanlaTecUi.ReplaceSheet call (callbacks, texts, a PanelHost, a
 * theme, a modifier, four flags and three ints) and repeats that call each time invoke runs with a
 * j0.k.
 */
package app.lanlatec;

import overlay.PanelHost;

public final class ReplaceSheetLambda implements Wb.e_2 {
   public final v0.p_2 modifier;
   public final String title;
   public final String subtitle;
   public final Wb.c_2 onSelect;
   public final Wb.c_2 onDismiss;
   public final Wb.a_2 onCancel;
   public final boolean isVisible;
   public final Wb.a_2 onConfirm;
   public final Wb.a_2 onRetry;
   public final Wb.a_2 onBack;
   public final s1.f_2 theme;
   public final boolean isEnabled;
   public final boolean isDark;
   public final Wb.a_2 onHelp;
   public final boolean showHelp;
   public final PanelHost tokens;
   public final int changed;
   public final int changedDefault;
   public final int flags;

   /**
    * Parameters arrive ints first, then callbacks, strings, objects and booleans, unlike the field
    * order; callers must keep this order because several parameters share a type, such as the five
    * Wb.a_2 callbacks.
    */
   public ReplaceSheetLambda(int changed, int changedDefault, int flags, Wb.a_2 onCancel, Wb.a_2 onConfirm, Wb.a_2 onRetry, Wb.a_2 onBack, Wb.a_2 onHelp, Wb.c_2 onSelect, Wb.c_2 onDismiss, String title, String subtitle, PanelHost tokens, s1.f_2 theme, v0.p_2 modifier, boolean isVisible, boolean isEnabled, boolean isDark, boolean showHelp) {
      this.modifier = modifier;
      this.title = title;
      this.subtitle = subtitle;
      this.onSelect = onSelect;
      this.onDismiss = onDismiss;
      this.onCancel = onCancel;
      this.isVisible = isVisible;
      this.onConfirm = onConfirm;
      this.onRetry = onRetry;
      this.onBack = onBack;
      this.theme = theme;
      this.isEnabled = isEnabled;
      this.isDark = isDark;
      this.onHelp = onHelp;
      this.showHelp = showHelp;
      this.tokens = tokens;
      this.changed = changed;
      this.changedDefault = changedDefault;
      this.flags = flags;
   }

   @Override
   public Object invoke(Object composer, Object changedArg) {
      j0.k composition = (j0.k) composer;
      // Only changed has its lowest bit set before j0.b_2.F; changedDefault goes through without
      // it, and flags is passed raw.
      int changedFlags = j0.b_2.F(this.changed | 1);
      int defaultFlags = j0.b_2.F(this.changedDefault);
      // The composition sits between onDismiss and title, following ReplaceSheet's parameter
      // order; the second invoke argument is not used.
      LanlaTecUi.ReplaceSheet(changedFlags, defaultFlags, this.flags, this.onCancel, this.onConfirm, this.onRetry, this.onBack, this.onHelp, this.onSelect, this.onDismiss, composition, this.title, this.subtitle, this.tokens, this.theme, this.modifier, this.isVisible, this.isEnabled, this.isDark, this.showHelp);
      return Jb.B_2.a;
   }
}
