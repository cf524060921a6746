/*
 * A stateless shared instance plus one static helper that rounds a double to three places.
 */
package app.correction;

// Rounds to three decimal places.
public final class AppCompanion {

    public static final AppCompanion INSTANCE = new AppCompanion();

    public static final double roundTo3Decimals(double d) {
        // Scales up by 1000, rounds to the nearest whole number, then scales back: 2.71828 becomes
        // 2718.28, rounds to 2718, and returns 2.718.
        return Math.round(d * 1000.0) / 1000.0;
    }
}
