/*
 * Enum of two import sources; $ENTRIES lists both in declaration order.
 */
package app.ui.compose2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ImportSource {
    FILE_SYS,
    SHARE_INTENT;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
