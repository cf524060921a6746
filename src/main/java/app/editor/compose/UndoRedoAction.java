package app.editor.compose;

import Qb.EnumEntries;

/**
 * The entries list is built once from values(), in declaration order.
 */
public enum UndoRedoAction {
    UNDO,
    REDO;

    private static final EnumEntries entries = android.support.v4.media.session.a_2.N(values());
}
