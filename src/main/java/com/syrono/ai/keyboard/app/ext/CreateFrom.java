/*
 * Gives two starting points, EMPTY and EXISTING, and lists them through getEntries in that order.
 */
package com.syrono.ai.keyboard.app.ext;


import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;

public enum CreateFrom {
    EMPTY,
    EXISTING;

    @NotNull
    public static EnumEntries<CreateFrom> getEntries() {
        return entries;
    }

    private static final EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
