/*
 * Exposes one FadeSpec through a static field, reachable through TransitionStateSet.defaults.
 */
package app.transition;

public final class TransitionDefaults {
    public static final TransitionDefaults INSTANCE = new TransitionDefaults();

    public static final FadeSpec fadeSpec = new FadeSpec();
}
