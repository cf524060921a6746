/*
 * Two action kinds, where ADD has ordinal 0 and SUBSCRIPTION has ordinal 1.
 */
package app.grammar.ui;

import kotlin.enums.EnumEntries;


public enum ActionKind {
   ADD,
   SUBSCRIPTION;

   private static final EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
