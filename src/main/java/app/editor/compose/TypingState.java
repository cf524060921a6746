package app.editor.compose;

import Qb.EnumEntries;

/**
 * Three states with NONE at ordinal 0. The entries list is built once from values().
 */
public enum TypingState {
    NONE,
    TYPING,
    DELETING;

    private static final EnumEntries entries = android.support.v4.media.session.a_2.N(values());
}
