/*
 * Lists three badge icon choices, and the static block caches them once as Kotlin EnumEntries when
 * the class loads.
 */
package app.paywall;

import kotlin.enums.EnumEntries;

public enum BadgeIcon {
    FILLED,
    BELL,
    LOCK;

    private static final EnumEntries entries;

    static {
        BadgeIcon[] values = values();
        entries = kotlin.enums.EnumEntriesKt.enumEntries(values);
    }

    BadgeIcon() {
    }
}
