package app.lanvilia;

public final class TurnTracker {
    private String chatAtTurn;
    private boolean keyboardUp;
    private String pkgAtTurn;
    private long turnedAtMs;
    private int orientation = 0;

    /**
     * The stored chat applies only to the package recorded at the turn. Any other or null package
     * gets null.
     */
    public final String chatForPackage(String str) {
        if (str == null || !str.equals(this.pkgAtTurn)) {
            return null;
        }
        return this.chatAtTurn;
    }

    public final long getTurnedAtMs() {
        return this.turnedAtMs;
    }

    /**
     * True only if the keyboard was up at the turn and j is 0 to 10000 ms after it. For example,
     * 10001 ms or a negative gap gives false.
     */
    public final boolean isWithinTurnWindow(long j) {
        boolean z = this.keyboardUp;
        long j3 = this.turnedAtMs;
        if (z && j3 != 0) {
            long j4 = j - j3;
            if (0 <= j4 && j4 < 10001) {
                return true;
            }
        }
        return false;
    }

    public final boolean updateOrientation(int i, boolean z, long j, String str, String str2) {
        int i2 = this.orientation;
        boolean z2 = false;
        // A turn needs a known old and new orientation that differ. 0 means unknown and never
        // replaces the stored value.
        if (i2 != 0 && i != 0 && i != i2) {
            z2 = true;
        }
        if (i != 0) {
            this.orientation = i;
        }
        if (z2) {
            this.turnedAtMs = j;
            this.keyboardUp = z;
            this.pkgAtTurn = str;
            this.chatAtTurn = str2;
        }
        return z2;
    }
}
