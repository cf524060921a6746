/*
 * Turns one call into one of three state changes on a LanguageSettingsState, each keyed by the
 * source group's key. Kind 0 opens the layouts sheet, kind 1 opens the currency sheet, and every
 * other value marks the group for deletion.
 */
package app.currency2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs one of three actions for a {@link LanguageGroup}, chosen by {@code kind}.
 */
public final class ActionLauncher implements Function0 {
   public final int kind;
   public final LanguageSettingsState navigator;
   public final LanguageGroup source;

   public ActionLauncher(LanguageSettingsState navigator, LanguageGroup source, int kind) {
      this.kind = kind;
      this.navigator = navigator;
      this.source = source;
   }

   @Override
   public final Object invoke() {
      // Any kind other than 0 or 1, such as 2 or -1, falls through to the delete branch.
      switch (kind) {
         case 0: {
            LayoutsKey layouts = new LayoutsKey(source.getKey());
            this.navigator.setSheet(layouts);
            break;
         }
         case 1: {
            CurrencyKey currencies = new CurrencyKey(source.getKey());
            this.navigator.setSheet(currencies);
            break;
         }
         default: {
            PendingDelete pending = new PendingDelete(source.getKey());
            this.navigator.setPendingDelete(pending);
            break;
         }
      }
      return Unit.INSTANCE;
   }
}
