/*
 * Four sub-type constants with no data, the last named UNKNOWN; getEntries returns a cached list
 * of them.
 */
package com.syrono.ai.keyboard.ime;


import kotlin.enums.EnumEntries;

public enum ImeUiSubType {
    TRANSLATE,
    VOICE,
    CLEVER_REPLY,
    UNKNOWN;

    private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
