/*
 * Keeps one ZeroInsets object in a static field, which HiddenState uses for both of its insets.
 */
package app.transition;

public final class InsetsDefaults {
    public static final InsetsDefaults INSTANCE = new InsetsDefaults();

    public static final ZeroInsets zeroInsets = new ZeroInsets();
}
