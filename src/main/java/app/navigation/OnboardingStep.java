/*
 * Six onboarding stages, whose declaration order fixes the ordinals that OnboardingStepMappings
 * turns into branch numbers 1 through 6.
 */
package app.navigation;


public enum OnboardingStep {
    SETUP,
    TRY_OUT,
    KILL_SWITCH_PERSONALISE,
    PERSONALISE,
    RESUME,
    HOME;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
