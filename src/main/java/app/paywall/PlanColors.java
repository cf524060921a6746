/*
 * Immutable holder for one plan's look: a background Brush plus two colors, ink and crown, each
 * packed as a long and read through a getter.
 */
package app.paywall;

public final class PlanColors {
    private final androidx.compose.ui.graphics.Brush background;
    private final long ink;
    private final long crown;

    public PlanColors(androidx.compose.ui.graphics.Brush background, long ink, long crown) {
        super();
        this.background = background;
        this.ink = ink;
        this.crown = crown;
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
