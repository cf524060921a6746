/*
 * Accepts a leftward swipe when lastX ≤ -48 and |avgY| ≤ -lastX·tan 30°; for example, lastX -100
 * allows |avgY| up to about 57.7.
 */
package app.gesture;

public final class HorizontalSwipeCheck {
    private static final float maxSlope = (float) Math.tan(Math.toRadians(30.0d));
    public static final HorizontalSwipeCheck INSTANCE = new HorizontalSwipeCheck();

    public static boolean isHorizontalSwipe(float lastX, float avgY) {
        if (lastX <= -48.0f && Math.abs(avgY) <= (-lastX) * maxSlope) {
            return true;
        }
        return false;
    }
}
