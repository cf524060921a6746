/*
 * Enum of four suggestion-mode constants, numbered 1 through 4 for switches by
 * PlacementModeMappings. Companion is an empty ModeCompanion.
 */
package app.ime.suggest;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SuggestionMode {
    SUGGESTIONS_ONLY,
    ACTIONS_ONLY,
    SUGGESTIONS_ACTIONS_SHARED,
    SUGGESTIONS_ACTIONS_EXTENDED;

    public static final ModeCompanion Companion = new ModeCompanion();

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
