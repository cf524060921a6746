/*
 * Lists the three kinds of diff step: unchanged, removed and added text.
 */
package app.grammar;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DiffOperation {
    EQUAL,
    DELETED,
    INSERTED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

}
