/*
 * Three incognito choices: forced off, forced on, or dynamic. They carry no data, and getEntries
 * returns a list of them built once when the class loads.
 */
package com.syrono.ai.keyboard.ime.keyboard;


import kotlin.enums.EnumEntries;

public enum IncognitoMode {
    FORCE_OFF,
    FORCE_ON,
    DYNAMIC_ON_OFF;

    private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    public static final IncognitoMode$Companion Companion = new IncognitoMode$Companion();

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
