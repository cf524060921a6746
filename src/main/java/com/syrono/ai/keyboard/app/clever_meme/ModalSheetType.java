/*
 * Lists the two modal sheet kinds, Feedback and MoreOption, and returns them through getEntries as
 * a list in that order.
 */
package com.syrono.ai.keyboard.app.clever_meme;


import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;

public enum ModalSheetType {
    Feedback,
    MoreOption;

    @NotNull
    public static EnumEntries<ModalSheetType> getEntries() {
        return entries;
    }

    private static final EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
