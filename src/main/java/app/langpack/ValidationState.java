/*
 * Three validation values, NONE, UNVALIDATED and VALIDATED, which entries lists in declaration
 * order.
 */
package app.langpack;


public enum ValidationState {
  NONE,
  UNVALIDATED,
  VALIDATED;

  private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
