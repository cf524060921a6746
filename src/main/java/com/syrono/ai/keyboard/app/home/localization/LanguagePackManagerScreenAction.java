/*
 * Holds one screen action, MANAGE, whose getId string is "manage-installed-language-packs";
 * getEntries returns a one-item list.
 */
package com.syrono.ai.keyboard.app.home.localization;


import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;

public enum LanguagePackManagerScreenAction {
    MANAGE("manage-installed-language-packs");

    /**
     * Final and set only by the constructor, so the id of a constant never changes.
     */
    private final String id;

    LanguagePackManagerScreenAction(String id) {
        this.id = id;
    }

    public final String getId() {
        return this.id;
    }

    @NotNull
    public static EnumEntries<LanguagePackManagerScreenAction> getEntries() {
        return entries;
    }

    private static final EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
