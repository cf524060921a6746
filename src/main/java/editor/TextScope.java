package editor;

import enums.EntryList;

import android.support.v4.media.session.a_2;

public enum TextScope {
    /**
     * Declaration order sets the ordinals, which differ from the case labels TextEnumSwitchMaps
     * assigns.
     */
    SPAN, AT_CURSOR, CLIPBOARD, WHOLE_FIELD;

    private static final EntryList $ENTRIES = a_2.N(values());

    TextScope() {
    }
}
