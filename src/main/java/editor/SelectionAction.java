package editor;

import enums.EntryList;

import android.support.v4.media.session.a_2;

public enum SelectionAction {
    NONE, PICK, DELETE;

    /**
     * Built once from values(), which lists NONE, PICK, DELETE in declaration order.
     */
    private static final EntryList $ENTRIES = a_2.N(values());

    SelectionAction() {
    }
}
