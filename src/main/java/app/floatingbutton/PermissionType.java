package app.floatingbutton;

import android.support.v4.media.session.MediaSessionHelper;

import enums.EntryList;

public enum PermissionType {
    OVERLAY,
    ACCESSIBILITY;

    /**
     * Entries follow declaration order, so reordering constants changes both ordinals and entry
     * order.
     */
    private static final EntryList $ENTRIES = MediaSessionHelper.enumEntries(values());
}
