/*
 * Offers three choices, ALWAYS, NEVER and REMEMBER, returned through getEntries in that order; the
 * nested Companion has no members and a private constructor, so only the Companion field's
 * instance exists.
 */
package com.syrono.ai.keyboard.app.home.theme;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;

public enum DisplayKbdAfterDialogs {
    ALWAYS,
    NEVER,
    REMEMBER;

    public static final Companion Companion = new Companion();

    @NotNull
    public static EnumEntries<DisplayKbdAfterDialogs> getEntries() {
        return entries;
    }

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static final class Companion {
        private Companion() {
        }
    }
}
