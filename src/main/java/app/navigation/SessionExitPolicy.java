package app.navigation;

import android.support.v4.media.session.MediaSessionHelper;
import enums.EnumEntryList;

public enum SessionExitPolicy {
    KEEP, RETURN_TO_HOST, FORGET;

    /**
     * Built once, in declaration order, which also fixes the ordinals.
     */
    private static final EnumEntryList entries = MediaSessionHelper.entriesOf(values());
}
