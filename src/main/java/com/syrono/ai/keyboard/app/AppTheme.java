/*
 * Lists the two app themes; getId returns each one's lowercase string id, "light" for LIGHT and
 * "dark" for DARK, and getEntries returns them in that order.
 */
package com.syrono.ai.keyboard.app;


import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;

public enum AppTheme {
    LIGHT("light"),
    DARK("dark");

    private final String id;

    AppTheme(String id) {
        this.id = id;
    }

    public final String getId() {
        return this.id;
    }

    @NotNull
    public static EnumEntries<AppTheme> getEntries() {
        return entries;
    }

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
