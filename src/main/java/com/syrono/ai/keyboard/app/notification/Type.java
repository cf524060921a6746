/*
 * Pairs each of two constants with a fixed lowercase string that getValue returns; getEntries
 * returns a list of the constants, built once when the class loads.
 */
package com.syrono.ai.keyboard.app.notification;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum Type {
    CUSTOM_IMAGE_REMOTE("custom_image_remote"),
    CUSTOM_IMAGE_LOCAL("custom_image_local");

    /**
     * Built once from values() when the class loads, so getEntries returns this same object on
     * every call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    Type(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
