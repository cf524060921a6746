/*
 * Enum of three placement constants. ENTRIES caches values() as an EnumEntries list, and Companion
 * is one shared static instance.
 */
package app.ime.suggest;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CandidatePlacement {
    ABOVE_CANDIDATES,
    BELOW_CANDIDATES,
    OVERLAY_APP_UI;

    public static final CandidatePlacementCompanion Companion = new CandidatePlacementCompanion();

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
