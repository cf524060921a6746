/*
 * Holds two non-final static int ids with adjacent values, read by field name.
 */
package app.backup;

public abstract class DimenIds {
    public static int inputView_maxHeightFraction = 2131361792;
    public static int inputView_minHeightFraction = 2131361793;
}
