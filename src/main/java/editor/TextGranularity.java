/*
 * Two granularities, CHARACTERS and WORDS, with ordinals 0 and 1 in declaration order.
 */
package editor;

import kotlin.enums.EnumEntries;


public enum TextGranularity {
    CHARACTERS, WORDS;

    private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    TextGranularity() {
    }
}
