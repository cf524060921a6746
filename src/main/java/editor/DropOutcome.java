/*
 * Three outcomes, REPLACED, COPIED and DROPPED, with a cached Kotlin entries list.
 */
package editor;

import kotlin.enums.EnumEntries;


public enum DropOutcome {
    REPLACED, COPIED, DROPPED;

    private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    DropOutcome() {
    }
}
