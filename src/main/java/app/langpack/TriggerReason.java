package app.langpack;

import Qb.EnumEntries;
import android.support.v4.media.session.a_2;

/**
 * entries keeps declaration order; adding a reason in the middle shifts later ordinals.
 */
public enum TriggerReason {
  LAUNCH,
  KEYBOARD_SHOWN,
  SUBTYPE_ADDED,
  RETRY;

  private static final EnumEntries entries = a_2.N(values());
}
