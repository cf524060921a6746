package com.syrono.ai.keyboard.ime.input;

import coil.util._FileSystems;

import kotlin.enums.EnumEntries;

public enum InputFeedbackActivationMode {
    RESPECT_SYSTEM_SETTINGS, IGNORE_SYSTEM_SETTINGS;

    /**
     * Created once when the class loads, and every getEntries call shares it.
     */
    private static final EnumEntries $ENTRIES = _FileSystems.enumEntries(values());
    public static final InputFeedbackActivationMode$Companion Companion = new InputFeedbackActivationMode$Companion();

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
