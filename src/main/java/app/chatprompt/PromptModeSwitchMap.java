/*
 * Maps each PromptMode ordinal to a case number, giving {1, 2, 3} for SELECT, OR and TYPE at
 * ordinals 0 to 2.
 */
package app.chatprompt;

/** Switch map over {@link PromptMode} ordinals. */
public abstract class PromptModeSwitchMap {

    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[PromptMode.values().length];
        // A constant missing at run time throws NoSuchFieldError, which is caught so its slot
        // stays 0.
        try {
            mapping[PromptMode.SELECT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PromptMode.OR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PromptMode.TYPE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }

}
