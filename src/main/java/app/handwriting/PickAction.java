/*
 * Names three actions, PICK, DROP and AFTER_WORD, and caches their entries in declaration order.
 */
package app.handwriting;

import kotlin.enums.EnumEntries;

public enum PickAction {
    PICK,
    DROP,
    AFTER_WORD;
    
    private static final EnumEntries<PickAction> entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
