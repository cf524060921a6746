/*
 * Four scopes declared SPAN, AT_CURSOR, CLIPBOARD, WHOLE_FIELD, so SPAN has ordinal 0.
 */
package editor;

import kotlin.enums.EnumEntries;


public enum TextScope {
    SPAN, AT_CURSOR, CLIPBOARD, WHOLE_FIELD;

    private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    TextScope() {
    }
}
