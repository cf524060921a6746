package app.clipboard2;

import Qb.EnumEntries;
import android.support.v4.media.session.a_2;

/**
 * Switch labels come from ClipTimeMapping by ordinal.
 */
public enum ClipTimeRange {
   NOW,
   WHEN_OPEN,
   HISTORY_OFF,
   NOT_OPEN,
   BLANK;

   private static final EnumEntries $ENTRIES = a_2.N(values());
}
