package app.ime.suggest;

import enums.EntryList;

/**
 * Order fixes ordinal(); PlacementModeMappings maps all four constants to cases 1 to 4.
 */
public enum SuggestionMode {
    SUGGESTIONS_ONLY,
    ACTIONS_ONLY,
    SUGGESTIONS_ACTIONS_SHARED,
    SUGGESTIONS_ACTIONS_EXTENDED;

    public static final ModeCompanion Companion = new ModeCompanion();

    private static final EntryList ENTRIES = android.support.v4.media.session.a_2.N(values());
}
