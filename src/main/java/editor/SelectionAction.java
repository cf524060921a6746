/*
 * Three selection actions, NONE, PICK and DELETE, whose ordinals 0, 1 and 2 follow declaration
 * order.
 */
package editor;

import kotlin.enums.EnumEntries;


public enum SelectionAction {
    NONE, PICK, DELETE;

    private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    SelectionAction() {
    }
}
