package app.transition;

public final class VisibilityDefaults {
    public static final VisibilityDefaults INSTANCE = new VisibilityDefaults();

    /**
     * Shared HiddenState; all four of its sides read zero.
     */
    public static final HiddenState hiddenState = new HiddenState();
}
