/*
 * Four trigger values, LAUNCH through RETRY, which entries holds in declaration order.
 */
package app.langpack;


public enum TriggerReason {
  LAUNCH,
  KEYBOARD_SHOWN,
  SUBTYPE_ADDED,
  RETRY;

  private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
