/*
 * Keeps one process-wide flag, starting as true, that static methods read and overwrite; every
 * caller shares the same value.
 */
package app.prompt;

public final class LandingPageSettings {

    private static boolean isLandingPageOnPopular;

    public static final LandingPageSettings INSTANCE = new LandingPageSettings();

    static {
        isLandingPageOnPopular = true;
    }

    public static boolean isLandingPageOnPopular() {
        return isLandingPageOnPopular;
    }

    public static void setLandingPageOnPopular(boolean isLandingPageOnPopular) {
        LandingPageSettings.isLandingPageOnPopular = isLandingPageOnPopular;
    }
}
