/*
 * Two indicator orientations with no data; getEntries returns a cached list of them in declaration
 * order.
 */
package com.syrono.ai.keyboard.app.tutorial_screen;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum IndicatorOrientation {
    Horizontal, Vertical;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
