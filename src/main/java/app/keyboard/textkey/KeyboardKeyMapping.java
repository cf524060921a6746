/*
 * Builds three ordinal-indexed tables for keyboard layouts, IME actions and space types. Unlisted
 * constants read 0, and a NoSuchFieldError catch leaves a missing constant's slot at 0.
 */
package app.keyboard.textkey;

import app.currency.KeyboardLayout;

import editor.ImeAction;

public abstract class KeyboardKeyMapping {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;

    static {
        // CHARACTERS, NUMERIC_ADVANCED, SYMBOLS and SYMBOLS2 get 1 through 4; any other layout
        // reads 0.
        int[] is = new int[KeyboardLayout.values().length];
        try {
            is[KeyboardLayout.CHARACTERS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[KeyboardLayout.NUMERIC_ADVANCED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[KeyboardLayout.SYMBOLS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[KeyboardLayout.SYMBOLS2.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = is;
        // SEARCH, GO, SEND, NEXT, PREVIOUS and DONE map to 1 through 6 in that order; other
        // actions read 0.
        int[] is1 = new int[ImeAction.values().length];
        try {
            is1[ImeAction.SEARCH.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is1[ImeAction.GO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is1[ImeAction.SEND.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is1[ImeAction.NEXT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is1[ImeAction.PREVIOUS.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is1[ImeAction.DONE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$1 = is1;
        // Because SpaceType is ordered NONE, GAP, SPACE_CLONE, this yields the array {0, 0, 1}, so
        // only SPACE_CLONE is singled out.
        int[] is2 = new int[SpaceType.values().length];
        try {
            is2[SpaceType.SPACE_CLONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$2 = is2;
    }
}
