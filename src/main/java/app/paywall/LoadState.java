/*
 * Three loading states; $ENTRIES caches the constants in declaration order.
 */
package app.paywall;

import kotlin.enums.EnumEntries;

public enum LoadState {
  READY,
  LOADING,
  UNAVAILABLE;

  private static final EnumEntries $ENTRIES =
      kotlin.enums.EnumEntriesKt.enumEntries(values());
}
