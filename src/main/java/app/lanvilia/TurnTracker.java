/*
 * Detects orientation changes and, at each turn, saves the time, whether the keyboard was up, and
 * the package and chat in front. updateOrientation must get every orientation reading, and the
 * other methods read the snapshot it saves.
 */
package app.lanvilia;

public final class TurnTracker {
    private String chatAtTurn;
    private boolean keyboardUp;
    private String pkgAtTurn;
    private long turnedAtMs;
    /**
     * 0 means no orientation is known. A 0 reading is never stored, so the last nonzero reading is
     * kept.
     */
    private int orientation = 0;

    public final String chatForPackage(String packageName) {
        // The saved chat is returned only for the package that was current at the turn. Any other
        // package, or null, gives null.
        if (packageName == null || !packageName.equals(this.pkgAtTurn)) {
            return null;
        }
        return this.chatAtTurn;
    }

    public final long getTurnedAtMs() {
        return this.turnedAtMs;
    }

    /**
     * True only if the keyboard was up at the turn and nowMs is 0 to 10000 ms after it. For example,
     * 10001 ms or a negative gap gives false.
     */
    public final boolean isWithinTurnWindow(long nowMs) {
        if (this.keyboardUp && this.turnedAtMs != 0) {
            long elapsedMs = nowMs - this.turnedAtMs;
            if (0 <= elapsedMs && elapsedMs < 10001) {
                return true;
            }
        }
        return false;
    }

    public final boolean updateOrientation(int orientation, boolean keyboardUp, long nowMs, String packageName, String chat) {
        int oldOrientation = this.orientation;
        boolean turned = false;
        // A turn needs two different nonzero readings, for example 1 then 2. The first reading
        // after start, or a 0 reading, never counts as a turn.
        if (oldOrientation != 0 && orientation != 0 && orientation != oldOrientation) {
            turned = true;
        }
        if (orientation != 0) {
            this.orientation = orientation;
        }
        if (turned) {
            this.turnedAtMs = nowMs;
            this.keyboardUp = keyboardUp;
            this.pkgAtTurn = packageName;
            this.chatAtTurn = chat;
        }
        return turned;
    }
}
