/*
 * Four plain values are copied in at construction and read back through getters. Nothing here
 * derives them.
 */
package app.rennebex;

/** A window from a window snapshot, safe to reason over. */
public final class WindowSnapshot {
    private final int type;
    private final String pkg;
    private final boolean active;
    private final boolean focused;

    /**
     * The constructor takes pkg before type, the reverse of the field order, so positional
     * arguments must follow this signature.
     */
    public WindowSnapshot(String pkg, int type, boolean active, boolean focused) {
        this.type = type;
        this.pkg = pkg;
        this.active = active;
        this.focused = focused;
    }

    public final boolean getActive() {
        return active;
    }

    public final boolean getFocused() {
        return focused;
    }

    public final String getPkg() {
        return pkg;
    }

    public final int getType() {
        return type;
    }
}
