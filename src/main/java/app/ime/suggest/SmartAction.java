/*
 * Enum of three constants, NONE, REPLY and PASTE, with ENTRIES caching values().
 */
package app.ime.suggest;

import kotlin.enums.EnumEntries;

public enum SmartAction {
    NONE,
    REPLY,
    PASTE;

    private static final EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
