/*
 * Pairs each of three reply tones with a capitalised display string returned by getValue, such as
 * "Positive" for POSITIVE.
 */
package com.syrono.ai.keyboard.ime.chat_gpt;

import coil.util._FileSystems;

import kotlin.enums.EnumEntries;

public enum ReplyTypes {
    POSITIVE("Positive"), NEGATIVE("Negative"), NEUTRAL("Neutral");

    /**
     * Built once from values() through _FileSystems.enumEntries; getEntries returns this same
     * object on every call.
     */
    private static final EnumEntries $ENTRIES = _FileSystems.enumEntries(values());
    private final String value;

    ReplyTypes(String str) {
        this.value = str;
    }

    public final String getValue() {
        return this.value;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
