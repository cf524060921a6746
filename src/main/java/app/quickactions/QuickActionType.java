/*
 * Three quick action kinds; $ENTRIES lists them in declaration order, matching their ordinals 0, 1
 * and 2.
 */
package app.quickactions;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum QuickActionType {
    INTERACTIVE_BUTTON,
    INTERACTIVE_TILE,
    STATIC_TILE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
