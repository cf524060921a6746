/*
 * Holds one static boolean, false until it is set, that every caller shares through the static
 * accessors. INSTANCE carries no state of its own.
 */
package app.lanvilia;

public final class SettingsReturnFlag {
    private static boolean cameFromAccessibilitySettings;
    public static final SettingsReturnFlag INSTANCE = new SettingsReturnFlag();

    public static boolean getCameFromAccessibilitySettings() {
        return cameFromAccessibilitySettings;
    }

    public static void setCameFromAccessibilitySettings(boolean value) {
        cameFromAccessibilitySettings = value;
    }
}
