/*
 * Two choices, SYSTEM_LOCALE and NATIVE_LOCALE, with no data; getEntries returns a list of them
 * built once, and the Companion field holds an empty holder.
 */
package com.syrono.ai.keyboard.ime.core;


import kotlin.enums.EnumEntries;

public enum DisplayLanguageNamesIn {
    SYSTEM_LOCALE, NATIVE_LOCALE;

    private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    public static final DisplayLanguageNamesIn$Companion Companion = new DisplayLanguageNamesIn$Companion();

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
