package app.langpack;

import Qb.EnumEntries;
import android.support.v4.media.session.a_2;

/**
 * entries follows declaration order, so reordering these states changes their ordinals.
 */
public enum PackState2 {
  QUEUED,
  DOWNLOADING,
  INSTALLED,
  FAILED,
  NO_PACK;

  private static final EnumEntries entries = a_2.N(values());
}
