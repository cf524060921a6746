package app.grammar;

import enums.EntryList;

/**
 * DiffOperationSwitchMap maps each of these three constants to its own case number.
 */
public enum DiffOperation {
    EQUAL,
    DELETED,
    INSERTED;

    private static final EntryList $ENTRIES = android.support.v4.media.session.a_2.N(values());

}
