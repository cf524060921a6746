/*
 * A fixed VisibilityState that is never shown: alpha is 0, isVisible() and isAtEnd() are false,
 * and both insets are the static InsetsDefaults.zeroInsets object.
 */
package app.transition;

public final class HiddenState implements VisibilityState {
    public final Insets2 startInsets;
    public final Insets2 endInsets;

    public HiddenState() {
        InsetsDefaults insetsDefaults = Insets2.defaults;
        insetsDefaults.getClass();
        ZeroInsets zeroInsets = InsetsDefaults.zeroInsets;
        insetsDefaults.getClass();
        this.startInsets = zeroInsets;
        // End refers to the same object as start, so whichever side the VisibilityState edge
        // getters choose, they read zero insets.
        this.endInsets = startInsets;
    }

    @Override
    public final Insets2 getEndInsets() {
        return endInsets;
    }

    @Override
    public final Insets2 getStartInsets() {
        return startInsets;
    }

    @Override
    public final float getAlpha() {
        return 0.0F;
    }

    @Override
    public final boolean isVisible() {
        return false;
    }

    @Override
    public final boolean isAtEnd() {
        return false;
    }
}
