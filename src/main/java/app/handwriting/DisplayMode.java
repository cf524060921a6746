/*
 * Names three modes, DROP, THROUGH_EDITOR and STRAIGHT_TO_FIELD, and caches their entries in
 * declaration order.
 */
package app.handwriting;

import kotlin.enums.EnumEntries;

public enum DisplayMode {
    DROP,
    THROUGH_EDITOR,
    STRAIGHT_TO_FIELD;
    
    private static final EnumEntries<DisplayMode> entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
