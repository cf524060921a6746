package app.paywall;

public final class PlanColors {
    private final androidx.compose.ui.graphics.Brush background;
    private final long ink;
    private final long crown;

    /**
     * The brush is stored as the background. ink and crown are plain long color values.
     */
    public PlanColors(androidx.compose.ui.graphics.Brush brush, long l, long l2) {
        super();
        this.background = brush;
        this.ink = l;
        this.crown = l2;
    }

    public final androidx.compose.ui.graphics.Brush getBackground() {
        return this.background;
    }

    public final long getCrown() {
        return this.crown;
    }

    public final long getInk() {
        return this.ink;
    }
}
