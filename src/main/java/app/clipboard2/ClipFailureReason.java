/*
 * Outcomes of committing a clip, each with an optional reason string. PASTED has none, so
 * getReason returns null; FAILED reports "commit_failed".
 */
package app.clipboard2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ClipFailureReason {
   PASTED(null),
   FIELD_REFUSED("field_refused"),
   FILE_MISSING("file_missing"),
   FAILED("commit_failed");

   private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
   private final String reason;

   ClipFailureReason(String reason) {
      this.reason = reason;
   }

   public final String getReason() {
      return this.reason;
   }
}
