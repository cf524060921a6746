/*
 * Runs one of three actions chosen by variant, and target's type depends on it. Variant 0 reads a
 * lazily held KeyInputController and switches its active state to TEXT mode. Variant 1 logs a
 * clipboard_enabled event with is_enable true, then stores true in the clipboard enabled
 * preference. Any other value invokes target as a Function0.
 */
package app.clipboard2;

import app.analytics2.AnalyticsFacade;
import app.currency.KeyInputController;
import Jb.Lazy;
import Jb.Pair;
import Jb.Unit;
import Kb.C_2;
import Wb.Function0;
import overlay.InputMode;
import wb.PrefsDelegate;
import xb.PrefValue;

import java.util.Map;

public final class ClipActionRunner implements Function0 {
   public final int variant;
   public final Object target;

   public ClipActionRunner(Object target, int variant) {
      this.variant = variant;
      this.target = target;
   }

   @Override
   public final Object invoke() {
      switch (this.variant) {
         case 0:
            ((KeyInputController) ((Lazy) this.target).getValue()).getActiveState().setMode(InputMode.TEXT);
            return Unit.a;
         case 1:
            Boolean enabled = Boolean.TRUE;
            Map properties = C_2.Y(new Pair("is_enable", enabled));
            AnalyticsFacade.trackEvent("clipboard_enabled", properties);
            ((PrefValue) ClipPanelComposer.getPrefs((PrefsDelegate) this.target).getClipboard().getEnabled()).set(enabled, true);
            return Unit.a;
         default:
            ((Function0) this.target).invoke();
            return Unit.a;
      }
   }
}
