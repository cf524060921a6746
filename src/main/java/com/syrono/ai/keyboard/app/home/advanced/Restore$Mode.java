/*
 * Names two restore modes, MERGE and ERASE_AND_OVERWRITE, and returns them through getEntries as a
 * list in that order.
 */
package com.syrono.ai.keyboard.app.home.advanced;


import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;

public enum Restore$Mode {
    MERGE,
    ERASE_AND_OVERWRITE;

    @NotNull
    public static EnumEntries<Restore$Mode> getEntries() {
        return entries;
    }

    private static final EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
