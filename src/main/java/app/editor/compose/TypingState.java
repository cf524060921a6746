/*
 * Three typing modes, NONE, TYPING and DELETING, with their entries list built once at class load.
 */
package app.editor.compose;

import kotlin.enums.EnumEntries;

public enum TypingState {
    NONE,
    TYPING,
    DELETING;

    private static final EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
