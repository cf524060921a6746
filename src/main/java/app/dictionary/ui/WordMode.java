package app.dictionary.ui;

import Qb.EnumEntries;

public enum WordMode {
    ADD_WORD,
    EDIT_WORD;


    /**
     * Built from values(), so ENTRIES follows declaration order.
     */
    private static final EnumEntries ENTRIES = android.support.v4.media.session.a_2.N(values());

    WordMode() {
    }
}
