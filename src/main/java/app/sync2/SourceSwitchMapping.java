/*
 * Fills an array indexed by OnboardingStep ordinal with case numbers 1 to 4 for DICTIONARY,
 * CLIPBOARD, THEMES and SETTINGS, and any other ordinal keeps 0.
 */
package app.sync2;

// Ordinal lookup table used by switches over OnboardingStep.
public abstract class SourceSwitchMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // The array length follows values() at class load. Separate try blocks mean a constant
        // missing at run time leaves just its own slot at 0 while the rest are still filled.
        int[] mapping = new int[OnboardingStep.values().length];
        try {
            mapping[OnboardingStep.DICTIONARY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[OnboardingStep.CLIPBOARD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[OnboardingStep.THEMES.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[OnboardingStep.SETTINGS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
