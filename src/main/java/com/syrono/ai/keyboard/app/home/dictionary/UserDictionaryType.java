package com.syrono.ai.keyboard.app.home.dictionary;


import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;

/**
 * The id need not match the constant name: SYRONO's id is "floris", and SYSTEM's is "system".
 */
public enum UserDictionaryType {
    SYRONO("floris"),
    SYSTEM("system");

    private final String id;

    UserDictionaryType(String id) {
        this.id = id;
    }

    public final String getId() {
        return this.id;
    }

    @NotNull
    public static EnumEntries<UserDictionaryType> getEntries() {
        return entries;
    }

    private static final EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
