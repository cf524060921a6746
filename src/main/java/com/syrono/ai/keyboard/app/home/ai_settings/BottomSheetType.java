/*
 * Names the two bottom sheets, ADD and SUBSCRIPTION, and returns them through getEntries as a list
 * in that order.
 */
package com.syrono.ai.keyboard.app.home.ai_settings;


import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;

public enum BottomSheetType {
    ADD,
    SUBSCRIPTION;

    @NotNull
    public static EnumEntries<BottomSheetType> getEntries() {
        return entries;
    }

    private static final EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
