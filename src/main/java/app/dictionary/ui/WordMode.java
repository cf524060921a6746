/*
 * Two constants, ADD_WORD then EDIT_WORD, with ENTRIES built from values() in that declaration
 * order.
 */
package app.dictionary.ui;

import kotlin.enums.EnumEntries;

public enum WordMode {
    ADD_WORD,
    EDIT_WORD;


    private static final EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    WordMode() {
    }
}
