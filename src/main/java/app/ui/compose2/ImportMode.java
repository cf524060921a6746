package app.ui.compose2;

import Qb.EnumEntries;

import android.support.v4.media.session.a_2;

/**
 * Declaration order fixes the ordinals that switch mappings index by.
 */
public enum ImportMode {
    MERGE,
    ERASE_AND_OVERWRITE;

    private static final EnumEntries $ENTRIES = a_2.N(values());
}
