package app.floatingbutton;

import android.support.v4.media.session.MediaSessionHelper;

import enums.EntryList;

public enum AccessibilityState {
    LOCKED,
    PENDING,
    ON;

    /**
     * Built once from values() in declaration order: LOCKED, PENDING, then ON.
     */
    private static final EntryList $ENTRIES = MediaSessionHelper.enumEntries(values());
}
