/*
 * Builds, once during class initialization, an int table indexed by SwipeAction ordinal, sized to
 * all constants.
 */
package app.gesture;

import com.syrono.ai.keyboard.ime.text.gestures.SwipeAction;

/**
 * Maps SwipeAction ordinals to the values 1 to 5 for switch use; any other action stays 0.
 */
public abstract class EditActionMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[SwipeAction.values().length];
        // Each assignment has its own try, so a constant absent from the SwipeAction loaded at run
        // time leaves only its entry at 0 instead of failing class initialization.
        try {
            mapping[SwipeAction.DELETE_CHARACTERS_PRECISELY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[SwipeAction.SELECT_CHARACTERS_PRECISELY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[SwipeAction.DELETE_WORDS_PRECISELY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[SwipeAction.SELECT_WORDS_PRECISELY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[SwipeAction.DELETE_WORD.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
