package app.langpack;

import Qb.EnumEntries;
import android.support.v4.media.session.a_2;

/**
 * entries keeps declaration order, so reordering constants changes their ordinals.
 */
public enum ValidationState {
  NONE,
  UNVALIDATED,
  VALIDATED;

  private static final EnumEntries entries = a_2.N(values());
}
