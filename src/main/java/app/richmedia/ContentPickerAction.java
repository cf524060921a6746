/*
 * Captures every argument of one MediaGrid call and, when invoked with a composer, passes them all
 * to RichMediaPanelKt.MediaGrid. The constructor only copies its arguments into final fields, so
 * each invocation renders with the values captured at creation.
 */
package app.richmedia;

import java.util.List;

public final class ContentPickerAction implements Wb.e_2 {
    public final MediaKind kind;
    public final float size;
    public final List items;
    public final boolean enabled;
    public final N.y_2 gridState;
    public final long color;
    public final String label;
    public final Wb.c_2 onItemClick;
    public final int changed;

    public ContentPickerAction(MediaKind kind, float size, List items, boolean enabled, N.y_2 gridState, long color, String label, Wb.c_2 onItemClick,
                        int changed) {
        this.kind = kind;
        this.size = size;
        this.items = items;
        this.enabled = enabled;
        this.gridState = gridState;
        this.color = color;
        this.label = label;
        this.onItemClick = onItemClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        j0.k composer = (j0.k) p1;
        ((Integer) p2).intValue();
        // The lowest bit of the captured changed value is set before it goes through j0.b_2.F, so
        // a captured 4 reaches F as 5 and a captured 5 stays 5.
        int updatedChanged = j0.b_2.F(this.changed | 1);
        RichMediaPanelKt.MediaGrid(this.kind, this.size, this.items,
                this.enabled, this.gridState, this.color,
                this.label, this.onItemClick, composer, updatedChanged);
        return Jb.B_2.a;
    }
}
