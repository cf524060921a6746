/*
 * Pairs each of three reply tones with a capitalised string returned by getValue, such as
 * "Neutral" for NEUTRAL. getEntries returns a cached list of them.
 */
package com.syrono.ai.keyboard.ime.clever_reply;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ReplyTypes {
    POSITIVE("Positive"), NEGATIVE("Negative"), NEUTRAL("Neutral");

    /**
     * Built once when the class loads, so every getEntries call returns this object.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    ReplyTypes(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
