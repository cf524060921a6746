package editor;

import enums.EntryList;

import android.support.v4.media.session.a_2;

public enum DropOutcome {
    REPLACED, COPIED, DROPPED;

    /**
     * Built once from values(), in the order REPLACED, COPIED, DROPPED.
     */
    private static final EntryList $ENTRIES = a_2.N(values());

    DropOutcome() {
    }
}
