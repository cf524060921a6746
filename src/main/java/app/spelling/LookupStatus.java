/*
 * Declares the three constants OPEN, SKIP and MISSING, kept in declaration order in $ENTRIES.
 */
package app.spelling;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LookupStatus {
   OPEN,
   SKIP,
   MISSING;

   private static final EnumEntries<LookupStatus> $ENTRIES;

   private LookupStatus() {
   }

   static {
      $ENTRIES = EnumEntriesKt.enumEntries(values());
   }
}
