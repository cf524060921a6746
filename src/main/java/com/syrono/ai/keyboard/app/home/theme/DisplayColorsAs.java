/*
 * Names two color display formats, HEX8 and RGBA, and returns them through getEntries in that
 * order; the empty Companion exists only as the single instance in the Companion field.
 */
package com.syrono.ai.keyboard.app.home.theme;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;

public enum DisplayColorsAs {
    HEX8,
    RGBA;

    public static final Companion Companion = new Companion();

    @NotNull
    public static EnumEntries<DisplayColorsAs> getEntries() {
        return entries;
    }

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static final class Companion {
        private Companion() {
        }
    }
}
