package editor;

import enums.EntryList;

import android.support.v4.media.session.a_2;

public enum TextGranularity {
    CHARACTERS, WORDS;

    /**
     * Built once from values(), in the order CHARACTERS, WORDS.
     */
    private static final EntryList $ENTRIES = a_2.N(values());

    TextGranularity() {
    }
}
