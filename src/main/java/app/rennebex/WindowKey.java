/*
 * Pairs two strings with a captured AccessibilityNodeInfo and a rotation flag. All four are set
 * once and read only through getters.
 */
package app.rennebex;

import android.view.accessibility.AccessibilityNodeInfo;

/** A window's package and key, the node captured for it, and whether it was rotated. */
public final class WindowKey {
    private final String pkg;
    private final String key;
    /**
     * The node reference is stored as given, so this key shares the same AccessibilityNodeInfo
     * object with whoever built it.
     */
    private final AccessibilityNodeInfo captured;
    private final boolean rotated;

    public WindowKey(String pkg, String key, AccessibilityNodeInfo captured, boolean rotated) {
        this.pkg = pkg;
        this.key = key;
        this.captured = captured;
        this.rotated = rotated;
    }

    public final AccessibilityNodeInfo getCaptured() {
        return captured;
    }

    public final String getKey() {
        return key;
    }

    public final String getPkg() {
        return pkg;
    }

    public final boolean getRotated() {
        return rotated;
    }
}
