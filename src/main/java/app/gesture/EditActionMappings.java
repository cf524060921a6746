package app.gesture;

/**
 * Maps EditAction ordinals to the values 1 to 5 for switch use; any other action stays 0.
 */
public abstract class EditActionMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[EditAction.values().length];
        // Each entry catches NoSuchFieldError, so a missing constant leaves its slot at 0 and
        // class initialization still succeeds.
        try {
            mapping[EditAction.DELETE_CHARACTERS_PRECISELY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[EditAction.SELECT_CHARACTERS_PRECISELY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[EditAction.DELETE_WORDS_PRECISELY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[EditAction.SELECT_WORDS_PRECISELY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[EditAction.DELETE_WORD.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
