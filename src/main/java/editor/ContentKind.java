package editor;

import enums.EntryList;

import android.support.v4.media.session.a_2;

public enum ContentKind {
    TEXT, EMOTICON;

    /**
     * Built once from values(), in the order TEXT, EMOTICON.
     */
    private static final EntryList $ENTRIES = a_2.N(values());

    ContentKind() {
    }
}
