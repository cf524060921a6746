/*
 * Turns a number into text with String.format in the default locale, returning null if formatting
 * throws.
 */
package app.country;

import java.util.Arrays;

/**
 * Formats a number without decimals when it is whole.
 */
public final class NumberFormatter {
    public static final NumberFormatter INSTANCE = new NumberFormatter();

    public static String toDisplayString(long value) {
        // Example: 42 becomes 42.0, remainder 0.0, so "%.0f" gives "42".
        double fraction = value % 1.0d;
        try {
            return fraction == 0.0d ? String.format("%.0f", Arrays.copyOf(new Object[]{Double.valueOf(value)}, 1)) : String.format("%s", Arrays.copyOf(new Object[]{Double.valueOf(value)}, 1));
        } catch (Exception unused) {
            return null;
        }
    }
}
