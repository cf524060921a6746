package app.ime.suggest;

import enums.EntryList;

/**
 * Order fixes ordinal(); PlacementModeMappings maps these ordinals to switch cases.
 */
public enum CandidatePlacement {
    ABOVE_CANDIDATES,
    BELOW_CANDIDATES,
    OVERLAY_APP_UI;

    public static final CandidatePlacementCompanion Companion = new CandidatePlacementCompanion();

    private static final EntryList ENTRIES = android.support.v4.media.session.a_2.N(values());
}
