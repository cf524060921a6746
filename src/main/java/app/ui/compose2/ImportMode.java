/*
 * Enum of two import modes; $ENTRIES lists both in declaration order.
 */
package app.ui.compose2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ImportMode {
    MERGE,
    ERASE_AND_OVERWRITE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
