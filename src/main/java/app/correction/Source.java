package app.correction;

import android.support.v4.media.session.MediaSessionHelper;
import enums.EntryList;

public enum Source {
    PACK, USER;

    /**
     * Cached list of the constants, built once from values().
     */
    private static final EntryList $ENTRIES = MediaSessionHelper.entriesOf(values());
}
