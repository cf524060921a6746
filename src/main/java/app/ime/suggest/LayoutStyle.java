package app.ime.suggest;

import enums.EntryList;

/**
 * SuggestScreenMappings gives cases only to CLASSIC and COLUMNS_4; both dynamic styles read 0.
 */
public enum LayoutStyle {
    COLUMNS_4,
    CLASSIC,
    DYNAMIC,
    DYNAMIC_SCROLLABLE;

    public static final LayoutStyleCompanion Companion = new LayoutStyleCompanion();

    private static final EntryList ENTRIES = android.support.v4.media.session.a_2.N(values());
}
