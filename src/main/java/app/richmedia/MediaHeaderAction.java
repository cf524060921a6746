/*
 * Captures a media kind, a size, an end spacing value and change flags, and when invoked with a
 * composer draws RichMediaPanelKt.LoadingShimmer with them.
 */
package app.richmedia;

public final class MediaHeaderAction implements Wb.e_2 {
    public final MediaKind $kind;
    public final float $size;
    public final long $endSpaceMs;
    public final int $$changed;

    public MediaHeaderAction(MediaKind kind, float size, long endSpaceMs, int changed) {
        this.$kind = kind;
        this.$size = size;
        this.$endSpaceMs = endSpaceMs;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        j0.k composer = (j0.k) p1;
        ((Integer) p2).intValue();
        renderShimmer(composer);
        return Jb.B_2.a;
    }

    public final void renderShimmer(j0.k composer) {
        // The lowest bit of the captured flags is set before passing through j0.b_2.F, so a
        // captured 0 becomes 1 and a captured 6 becomes 7.
        RichMediaPanelKt.LoadingShimmer(this.$kind, this.$size, this.$endSpaceMs,
                composer, j0.b_2.F(this.$$changed | 1));
    }
}
