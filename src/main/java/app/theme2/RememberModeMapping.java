/*
 * Kotlin-style switch table that maps each RememberMode ordinal to a fixed case number from 1 to
 * 3.
 */
package app.theme2;

/**
 * Ordinal lookup table used when switching over {@link RememberMode}.
 */
public abstract class RememberModeMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Sized by the run-time constant count, so any ordinal with no entry stays 0.
        int[] mapping = new int[RememberMode.values().length];
        try {
            // Each catch keeps the static initializer from failing when a constant is absent at
            // run time.
            mapping[RememberMode.ALWAYS.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[RememberMode.NEVER.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[RememberMode.REMEMBER.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
