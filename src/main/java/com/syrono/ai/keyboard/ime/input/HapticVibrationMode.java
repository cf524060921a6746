/*
 * Two ways of producing haptic feedback, as plain constants with no data; getEntries returns a
 * cached list of them in declaration order.
 */
package com.syrono.ai.keyboard.ime.input;


import kotlin.enums.EnumEntries;

public enum HapticVibrationMode {
    USE_VIBRATOR_DIRECTLY,
    USE_HAPTIC_FEEDBACK_INTERFACE;

    private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    public static final HapticVibrationMode$Companion Companion = new HapticVibrationMode$Companion();

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
