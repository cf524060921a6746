/*
 * Builds, once at class initialization, an array indexed by OnboardingStep ordinal whose values
 * run 1 to 6 in declaration order. For example, HOME at ordinal 5 maps to 6.
 */
package app.navigation;

public abstract class OnboardingStepMappings {
    // Maps each OnboardingStep ordinal to its switch branch number.
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[OnboardingStep.values().length];
        // Each store catches NoSuchFieldError, so a constant missing at run time leaves its slot
        // at the array default 0 instead of failing initialization.
        try {
            mapping[OnboardingStep.SETUP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[OnboardingStep.TRY_OUT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[OnboardingStep.KILL_SWITCH_PERSONALISE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[OnboardingStep.PERSONALISE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[OnboardingStep.RESUME.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[OnboardingStep.HOME.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
