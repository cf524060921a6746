/*
 * The two outcomes that KeyboardLayoutListener writes into its state after each layout pass.
 */
package app.editor.compose;

import kotlin.enums.EnumEntries;

public enum KeyboardVisibility {
    Opened,
    Closed;

    private static final EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
