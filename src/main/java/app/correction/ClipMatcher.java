package app.correction;

// Rounds to three decimal places.
public final class ClipMatcher {

    public static final ClipMatcher INSTANCE = new ClipMatcher();

    public static final double roundTo3Decimals(double d) {
        // Example: 2.71828 becomes 2718.28, rounds to 2718, and yields 2.718.
        return Math.round(d * 1000.0) / 1000.0;
    }
}
