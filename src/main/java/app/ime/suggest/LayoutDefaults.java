/*
 * Exposes one float constant, FitSlack, set to 3 in the static initializer and read through
 * getFitSlack.
 */
package app.ime.suggest;

public final class LayoutDefaults {

    public static final LayoutDefaults INSTANCE = new LayoutDefaults();

    private static final float FitSlack;

    static {
        FitSlack = 3;
    }

    public static final float getFitSlack() {
        return FitSlack;
    }
}
