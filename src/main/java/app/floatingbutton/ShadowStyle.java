/*
 * Immutable value holding a shadow color, x and y offsets, and a delay in milliseconds, each read
 * through a plain getter.
 */
package app.floatingbutton;

public final class ShadowStyle {

    private final long color;
    private final float dx;
    private final float dy;
    private final int delayMs;

    /**
     * Color is the last constructor argument even though it is the first field.
     */
    public ShadowStyle(float dx, float dy, int delayMs, long color) {
        this.color = color;
        this.dx = dx;
        this.dy = dy;
        this.delayMs = delayMs;
    }

    public final long getColor() {
        return this.color;
    }

    public final float getDx() {
        return this.dx;
    }

    public final float getDy() {
        return this.dy;
    }

    public final int getDelayMs() {
        return this.delayMs;
    }
}
