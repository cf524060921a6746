/*
 * Declares the three constants INSTALLED, ALREADY and FAILED, exposed as EnumEntries in
 * declaration order.
 */
package app.spelling;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum InstallResult {
   INSTALLED,
   ALREADY,
   FAILED;

   private static final EnumEntries<InstallResult> $ENTRIES;

   private InstallResult() {
   }

   static {
      $ENTRIES = EnumEntriesKt.enumEntries(values());
   }
}
