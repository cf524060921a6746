/*
 * Two constants, to respect or to ignore system settings for input feedback, with no data;
 * getEntries returns a cached list of them in declaration order.
 */
package com.syrono.ai.keyboard.ime.input;


import kotlin.enums.EnumEntries;

public enum InputFeedbackActivationMode {
    RESPECT_SYSTEM_SETTINGS, IGNORE_SYSTEM_SETTINGS;

    private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    public static final InputFeedbackActivationMode$Companion Companion = new InputFeedbackActivationMode$Companion();

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
