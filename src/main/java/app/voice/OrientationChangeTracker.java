/*
 * Records the last orientation and when it last changed, so callers can ask whether a rotation
 * happened within the past two seconds or is still pending. A changedAtMs of 0 means no change is
 * recorded, so a change recorded at time 0 reads as none.
 */
package app.voice;

public final class OrientationChangeTracker {
    private static final OrientationChangeTrackerCompanion Companion = new OrientationChangeTrackerCompanion();
    private long changedAtMs;
    private int lastOrientation;

    private static final long RECENT_CHANGE_WINDOW_MS = 2000;

    public final void recordOrientation(int orientation, long atMs) {
        int old = this.lastOrientation;
        // An old value of 0 means no orientation has been seen yet, so the first reading only sets
        // the baseline and does not count as a change.
        if (old != 0 && orientation != old) {
            this.changedAtMs = atMs;
        }
        this.lastOrientation = orientation;
    }

    public final boolean isRecentChange(long nowMs) {
        int initialValue = VoiceClipUtils.INITIAL_VALUE;
        if (this.changedAtMs != 0L) {
            // With a change at 10000 ms, a nowMs of 11500 gives true and a nowMs of 12500 gives
            // false.
            if (this.changedAtMs >= nowMs - RECENT_CHANGE_WINDOW_MS) {
                return true;
            }
        }
        return false;
    }

    public final boolean isChangePending(boolean lastFrameHadNegotiSetFalseWasPresent) {
        if (this.changedAtMs != 0L) {
            if (!lastFrameHadNegotiSetFalseWasPresent) {
                return true;
            }
        }
        return false;
    }

    public final void setOrientation(int orientation) {
        this.lastOrientation = orientation;
        this.changedAtMs = 0;
    }

    public final void reset() {
        this.changedAtMs = 0;
    }
}
