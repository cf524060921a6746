/*
 * Five clip time states; their declaration order sets the ordinals that ClipTimeMapping indexes.
 */
package app.clipboard2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ClipTimeRange {
   NOW,
   WHEN_OPEN,
   HISTORY_OFF,
   NOT_OPEN,
   BLANK;

   private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
