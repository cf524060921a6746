package app.paywall;

public final class PlanColors {
    private final C0.p_2 background;
    private final long ink;
    private final long crown;

    /**
     * The brush is stored as the background. ink and crown are plain long color values.
     */
    public PlanColors(C0.D_2 brush, long l, long l2) {
        super();
        this.background = brush;
        this.ink = l;
        this.crown = l2;
    }

    public final C0.p_2 getBackground() {
        return this.background;
    }

    public final long getCrown() {
        return this.crown;
    }

    public final long getInk() {
        return this.ink;
    }
}
