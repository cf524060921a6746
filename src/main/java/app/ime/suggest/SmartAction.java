package app.ime.suggest;

import enums.EntryList;

/**
 * Declaration order fixes ordinal() and the order values() returns.
 */
public enum SmartAction {
    NONE,
    REPLY,
    PASTE;

    private static final EntryList ENTRIES = android.support.v4.media.session.a_2.N(values());
}
