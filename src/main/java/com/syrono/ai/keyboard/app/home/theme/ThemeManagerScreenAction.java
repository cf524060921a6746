/*
 * Lists three theme screen actions, each with a hyphenated string id from getId, such as
 * "select-day" for SELECT_DAY; getEntries returns them in declaration order.
 */
package com.syrono.ai.keyboard.app.home.theme;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;

public enum ThemeManagerScreenAction {
    SELECT_DAY("select-day"),
    SELECT_NIGHT("select-night"),
    MANAGE("manage-installed-themes");

    private final String id;

    ThemeManagerScreenAction(String id) {
        this.id = id;
    }

    public final String getId() {
        return this.id;
    }

    @NotNull
    public static EnumEntries<ThemeManagerScreenAction> getEntries() {
        return entries;
    }

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
