package app.clipboard2;

import Qb.EnumEntries;
import android.support.v4.media.session.a_2;

/**
 * PASTED has a null reason; callers reading getReason must handle null.
 */
public enum ClipFailureReason {
   PASTED(null),
   FIELD_REFUSED("field_refused"),
   FILE_MISSING("file_missing"),
   FAILED("commit_failed");

   private static final EnumEntries $ENTRIES = a_2.N(values());
   private final String reason;

   ClipFailureReason(String reason) {
      this.reason = reason;
   }

   public final String getReason() {
      return this.reason;
   }
}
