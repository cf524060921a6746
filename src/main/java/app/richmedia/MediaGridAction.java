/*
 * Captures the arguments of one category row and, when invoked with a composer, draws it through
 * RichMediaPanelKt.CategoryRow. renderRow passes a fixed j0.b_2.F(1) as the last argument after
 * the composer.
 */
package app.richmedia;

import java.util.List;

public final class MediaGridAction implements Wb.e_2 {
    public final v0.p_2 $modifier;
    public final List $categories;
    public final boolean $enabled;
    public final String $selectedQuery;
    /**
     * The three spacing values go to CategoryRow unchanged and in the order start, item, end.
     */
    public final long $startSpaceMs;
    public final long $itemSpaceMs;
    public final long $endSpaceMs;
    public final Wb.c_2 $onSelect;

    public MediaGridAction(v0.p_2 modifier, List categories, boolean enabled, String selectedQuery,
            long startSpaceMs, long itemSpaceMs, long endSpaceMs, Wb.c_2 onSelect,
            int changed) {
        this.$modifier = modifier;
        this.$categories = categories;
        this.$enabled = enabled;
        this.$selectedQuery = selectedQuery;
        this.$startSpaceMs = startSpaceMs;
        this.$itemSpaceMs = itemSpaceMs;
        this.$endSpaceMs = endSpaceMs;
        this.$onSelect = onSelect;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        j0.k composer = (j0.k) p1;
        ((Integer) p2).getClass();
        renderRow(composer);
        return Jb.B_2.a;
    }

    /**
     * Every captured field is passed in constructor order, with the composer inserted just before
     * the flags value.
     */
    public final void renderRow(j0.k composer) {
        RichMediaPanelKt.CategoryRow(this.$modifier, this.$categories,
                this.$enabled, this.$selectedQuery, this.$startSpaceMs, this.$itemSpaceMs, this.$endSpaceMs,
                this.$onSelect, composer, j0.b_2.F(1));
    }
}
