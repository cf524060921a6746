/*
 * Enum of four layout-style constants. SuggestScreenMappings gives only CLASSIC and COLUMNS_4
 * switch cases.
 */
package app.ime.suggest;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LayoutStyle {
    COLUMNS_4,
    CLASSIC,
    DYNAMIC,
    DYNAMIC_SCROLLABLE;

    public static final LayoutStyleCompanion Companion = new LayoutStyleCompanion();

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
