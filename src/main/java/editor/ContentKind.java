/*
 * Two content kinds, TEXT and EMOTICON, plus Kotlin's cached list of entries.
 */
package editor;

import kotlin.enums.EnumEntries;


public enum ContentKind {
    TEXT, EMOTICON;

    private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    ContentKind() {
    }
}
