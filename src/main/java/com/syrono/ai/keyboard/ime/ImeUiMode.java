/*
 * Assigns each of eight keyboard UI modes a fixed integer from 0 to 7 in declaration order.
 * getValue and toInt both return that number, and getEntries returns a list of the modes built
 * once when the class loads.
 */
package com.syrono.ai.keyboard.ime;


import kotlin.enums.EnumEntries;

public enum ImeUiMode {
    TEXT(0),
    MEDIA(1),
    CLIPBOARD(2),
    WORD_TUNE(3),
    CHAT_GPT(4),
    GRAMMAR(5),
    EMOJI_SEARCH(6),
    COMMON(7);

    private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    public static final ImeUiMode$Companion Companion = new ImeUiMode$Companion();
    private final int value;

    private ImeUiMode(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }

    /**
     * Gives the same result as getValue, since both read the one value field.
     */
    public final int toInt() {
        return this.value;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
