package app.transition;

/**
 * Insets whose four sides are zero (InsetsDefaults.zeroInsets, shared by HiddenState for start and end).
 */
public final class ZeroInsets implements Insets2 {

    @Override
    public int getBottom() {
        return 0;
    }

    @Override
    public int getLeft() {
        return 0;
    }

    @Override
    public int getTop() {
        return 0;
    }

    @Override
    public int getRight() {
        return 0;
    }
}
