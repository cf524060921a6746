package app.ui.compose2;

import Qb.EnumEntries;

import android.support.v4.media.session.a_2;

/**
 * Two sources; ImportSourceMappings gives FILE_SYS case 1 and SHARE_INTENT case 2.
 */
public enum ImportSource {
    FILE_SYS,
    SHARE_INTENT;

    private static final EnumEntries $ENTRIES = a_2.N(values());
}
