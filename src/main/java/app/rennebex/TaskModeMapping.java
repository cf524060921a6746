/*
 * Maps each TaskMode ordinal to a case number from 1 to 5, for use in switch statements. Any
 * constant not listed maps to 0.
 */
package app.rennebex;

public abstract class TaskModeMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Sized from the current TaskMode constants; every slot starts at 0.
        int[] mapping = new int[TaskMode.values().length];
        try {
            // Each assignment has its own catch, so a constant missing at run time leaves its slot
            // at 0 instead of failing class initialization.
            mapping[TaskMode.GRAMMAR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[TaskMode.WORD_TUNE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[TaskMode.CHAT_GPT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[TaskMode.TRANSLATE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[TaskMode.VOICE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
