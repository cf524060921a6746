/*
 * Declares the three constants CLEAR, KEEP and SUGGEST, listed in declaration order through
 * $ENTRIES.
 */
package app.spelling;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SuggestionPolicy {
   CLEAR,
   KEEP,
   SUGGEST;

   private static final EnumEntries<SuggestionPolicy> $ENTRIES;

   private SuggestionPolicy() {
   }

   static {
      $ENTRIES = EnumEntriesKt.enumEntries(values());
   }
}
