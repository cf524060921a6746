/*
 * Lists ad categories, each paired with a lowercase string that getValue returns; the nested
 * Companion has a private constructor and no members, so its one instance in the Companion field
 * holds nothing.
 */
package com.syrono.ai.keyboard.ads;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;

public enum AdCategory {
    NONE("none"),
    CONTROL("control"),
    BANNER("banner"),
    NATIVE("native");

    private final String value;

    public static final Companion Companion = new Companion();

    AdCategory(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }

    @NotNull
    public static EnumEntries<AdCategory> getEntries() {
        return entries;
    }

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static final class Companion {
        private Companion() {
        }
    }
}
