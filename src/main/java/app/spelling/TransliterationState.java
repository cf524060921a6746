/*
 * Zero-argument function over a SuggestionController whose $r8$classId picks what it reports. Id 0
 * gives the composing-input state, id 1 whether suggestions are disabled for the active subtype,
 * and any other id the appearance preference's enabled flag.
 */
package app.spelling;

import app.subtype.Subtype;
import kotlin.jvm.functions.Function0;
import state.BooleanPrefAppearance;

public final class TransliterationState implements Function0 {

   public final int $r8$classId;
   public final SuggestionController entry;

   public TransliterationState(SuggestionController entry, int i) {
      this.$r8$classId = i;
      this.entry=entry;
   }

   public final Object invoke() {
      boolean enabled;
      switch (this.$r8$classId) {
         case 0:
            return this.entry.isComposingInput();
         case 1:
            // The subtype is looked up on each call, so the result follows later subtype changes.
            Subtype subtype = (Subtype)this.entry.getSubtypeManager().getActiveSubtype().getValue();
            return this.entry.isSuggestionDisabled(subtype);
         default:
            enabled = ((Boolean)((BooleanPrefAppearance)this.entry.getPrefs().getAppearance().getEnabled()).get()).booleanValue();
      }

      return enabled;
   }
}
