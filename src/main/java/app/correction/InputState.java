/*
 * Stores one gesture as parallel per-point float arrays for x, y, turn and slow, plus its total
 * length. Companion is a shared helper instance.
 */
package app.correction;

// A gesture trace: parallel per-point arrays and the path length.
public final class InputState {

    public static final InputStateCompanion Companion = new InputStateCompanion();

    /**
     * Stored apart from the arrays. Nothing here checks it against their lengths, and the arrays
     * are kept by reference without copying.
     */
    private final int pointCount;
    private final float[] x;
    private final float[] y;
    private final float[] turn;
    private final float[] slow;
    private final float length;

    public InputState(int pointCount, float[] x, float[] y, float[] turn, float[] slow, float length) {
        this.pointCount = pointCount;
        this.x = x;
        this.y = y;
        this.turn = turn;
        this.slow = slow;
        this.length = length;
    }

    public final float getLength() {
        return length;
    }

    public final int getPointCount() {
        return pointCount;
    }

    public final float[] getSlow() {
        return slow;
    }

    public final float[] getTurn() {
        return turn;
    }

    public final float[] getX() {
        return x;
    }

    public final float[] getY() {
        return y;
    }
}
