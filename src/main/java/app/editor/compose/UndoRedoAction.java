/*
 * Two history directions, UNDO and REDO, with an entries list built once at class load.
 */
package app.editor.compose;

import kotlin.enums.EnumEntries;

public enum UndoRedoAction {
    UNDO,
    REDO;

    private static final EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
