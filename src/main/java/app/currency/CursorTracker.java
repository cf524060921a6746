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

    public final boolean isCursorAt(int position) {
        // A negative position never matches.
        return position >= 0 && position == this.cursor;
    }

    // Negative positions are stored as -1 (no cursor).
    public final void setCursor(int position) {
        int stored = -1;
        if (position >= 0) {
            stored = position;
        }
        this.cursor = stored;
    }
}
