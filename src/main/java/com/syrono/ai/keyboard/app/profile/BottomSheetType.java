/*
 * Names three bottom sheet choices that carry no data; getEntries returns a list of them in
 * declaration order, built once.
 */
package com.syrono.ai.keyboard.app.profile;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum BottomSheetType {
    IN_APP_RATING, DELETE_DATA, LOGOUT;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
