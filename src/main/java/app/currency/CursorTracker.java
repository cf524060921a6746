package app.currency;

public final class CursorTracker {
    /**
     * -1 means no cursor. The field is volatile, so writes are seen across threads.
     */
    private volatile int cursor = -1;
    private static final Object Companion = new Object();

    public final void reset() {
        this.cursor = -1;
    }

    public final boolean isCursorAt(int i) {
        // A negative i never matches.
        return i >= 0 && i == this.cursor;
    }

    // Negative positions are stored as -1 (no cursor).
    public final void setCursor(int i) {
        int i2 = -1;
        if (i >= 0) {
            i2 = i;
        }
        this.cursor = i2;
    }
}
